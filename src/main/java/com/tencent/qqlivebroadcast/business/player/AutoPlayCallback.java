package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

/**
 * Used after a network change. Allowed resumes playback; denied closes the activity.
 */
class AutoPlayCallback
  implements VideoLoadCallback
{
  final BaseVideoPlayerProxy proxy;

  AutoPlayCallback(BaseVideoPlayerProxy paramBaseVideoPlayerProxy)
  {
    this.proxy = paramBaseVideoPlayerProxy;
  }

  @Override
  public void onLoadAllowed(VideoInfo paramVideoInfo)
  {
    this.proxy.resumePlayback();
  }

  @Override
  public void onLoadDenied(VideoInfo paramVideoInfo)
  {
    if (this.proxy.activity != null)
      this.proxy.activity.finish();
  }
}
