/*
 * Load callback used when the page resumes during playback: if the network check allows, it sends
 * event 20011 into the proxy's chain, which PlayerArbiter uses to decide on resuming; if denied,
 * it finishes the host activity.
 */
package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

class ResumePlayCallback
  implements VideoLoadCallback
{
  final BaseVideoPlayerProxy proxy;

  ResumePlayCallback(BaseVideoPlayerProxy videoProxy)
  {
    this.proxy = videoProxy;
  }

  @Override
  public void onLoadAllowed(VideoInfo video)
  {
    this.proxy.eventChain.consume(Event.create(20011));
  }

  @Override
  public void onLoadDenied(VideoInfo video)
  {
    if (this.proxy.activity != null)
      this.proxy.activity.finish();
  }
}
