package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

/**
 * Callback for loadVideo. Allowed hands the video to notifyVideoLoaded; denied closes the
 * activity, if there is one.
 */
class ShowPlayerCallback
  implements VideoLoadCallback
{
  final BaseVideoPlayerProxy proxy;

  ShowPlayerCallback(BaseVideoPlayerProxy paramBaseVideoPlayerProxy)
  {
    this.proxy = paramBaseVideoPlayerProxy;
  }

  @Override
  public void onLoadAllowed(VideoInfo paramVideoInfo)
  {
    this.proxy.notifyVideoLoaded(paramVideoInfo);
  }

  @Override
  public void onLoadDenied(VideoInfo paramVideoInfo)
  {
    if (this.proxy.activity != null)
      this.proxy.activity.finish();
  }
}
