package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoFlagsHolder;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

/**
 * Receives the proxy's notifications, each with the proxy as first argument. release() sets the
 * listener to null, so no calls arrive after that.
 */
public abstract interface PlayerEventListener
{
  public abstract void onAdEvent(BaseVideoPlayerProxy paramBaseVideoPlayerProxy, VideoFlagsHolder paramVideoFlagsHolder);
  
  public abstract void onPlayerEvent(BaseVideoPlayerProxy paramBaseVideoPlayerProxy, VideoDefinition paramVideoDefinition);
  
  public abstract void onPlayerInfoChanged(BaseVideoPlayerProxy paramBaseVideoPlayerProxy, PlayerInfo paramPlayerInfo);
  
  public abstract void onPlayerReset(BaseVideoPlayerProxy paramBaseVideoPlayerProxy);
  
  public abstract void onVideoChanged(BaseVideoPlayerProxy paramBaseVideoPlayerProxy, VideoInfo paramVideoInfo);
  
  /**
   * The video can be null when completion comes from event 20300.
   */
  public abstract void onVideoCompleted(BaseVideoPlayerProxy paramBaseVideoPlayerProxy, VideoInfo paramVideoInfo);
  
  public abstract void onVideoInfoUpdated(BaseVideoPlayerProxy paramBaseVideoPlayerProxy, VideoInfo paramVideoInfo);
}
