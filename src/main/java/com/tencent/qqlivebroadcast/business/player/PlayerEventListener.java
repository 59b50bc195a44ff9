/*
 * Callbacks through which BaseVideoPlayerProxy reports chain events to its owner, each with the
 * proxy as the first argument. The proxy calls them from its event handler only while a listener
 * is set, and onVideoCompleted gets a null video for event 20300.
 */
package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoFlagsHolder;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

public abstract interface PlayerEventListener
{
  public abstract void onAdEvent(BaseVideoPlayerProxy proxy, VideoFlagsHolder flags);
  
  public abstract void onPlayerEvent(BaseVideoPlayerProxy proxy, VideoDefinition definition);
  
  public abstract void onPlayerInfoChanged(BaseVideoPlayerProxy proxy, PlayerInfo playerInfo);
  
  public abstract void onPlayerReset(BaseVideoPlayerProxy proxy);
  
  public abstract void onVideoChanged(BaseVideoPlayerProxy proxy, VideoInfo video);
  
  public abstract void onVideoCompleted(BaseVideoPlayerProxy proxy, VideoInfo video);
  
  public abstract void onVideoInfoUpdated(BaseVideoPlayerProxy proxy, VideoInfo video);
}
