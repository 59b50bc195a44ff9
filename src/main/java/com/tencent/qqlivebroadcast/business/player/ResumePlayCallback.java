package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

/**
 * Used by onPageResumed. Allowed sends 20011, the event PlayerArbiter resumes on; denied closes
 * the activity.
 */
class ResumePlayCallback
  implements VideoLoadCallback
{
  final BaseVideoPlayerProxy proxy;

  ResumePlayCallback(BaseVideoPlayerProxy paramBaseVideoPlayerProxy)
  {
    this.proxy = paramBaseVideoPlayerProxy;
  }

  @Override
  public void onLoadAllowed(VideoInfo paramVideoInfo)
  {
    this.proxy.eventChain.consume(Event.create(20011));
  }

  @Override
  public void onLoadDenied(VideoInfo paramVideoInfo)
  {
    if (this.proxy.activity != null)
      this.proxy.activity.finish();
  }
}
