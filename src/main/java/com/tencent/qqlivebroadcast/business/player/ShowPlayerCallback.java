/*
 * Load callback for loadVideo: when the network check allows, it has the proxy emit the load
 * events through notifyVideoLoaded; if denied, it finishes the host activity when one is set.
 */
package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

class ShowPlayerCallback
  implements VideoLoadCallback
{
  final BaseVideoPlayerProxy proxy;

  ShowPlayerCallback(BaseVideoPlayerProxy videoProxy)
  {
    this.proxy = videoProxy;
  }

  @Override
  public void onLoadAllowed(VideoInfo video)
  {
    this.proxy.notifyVideoLoaded(video);
  }

  @Override
  public void onLoadDenied(VideoInfo video)
  {
    if (this.proxy.activity != null)
      this.proxy.activity.finish();
  }
}
