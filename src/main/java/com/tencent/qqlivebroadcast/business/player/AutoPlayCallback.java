/*
 * Load callback used after a network change: if loading is allowed it asks the proxy to resume
 * playback, and if denied it finishes the host activity when one is set.
 */
package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

class AutoPlayCallback
  implements VideoLoadCallback
{
  final BaseVideoPlayerProxy proxy;

  AutoPlayCallback(BaseVideoPlayerProxy videoProxy)
  {
    this.proxy = videoProxy;
  }

  @Override
  public void onLoadAllowed(VideoInfo video)
  {
    this.proxy.resumePlayback();
  }

  @Override
  public void onLoadDenied(VideoInfo video)
  {
    if (this.proxy.activity != null)
      this.proxy.activity.finish();
  }
}
