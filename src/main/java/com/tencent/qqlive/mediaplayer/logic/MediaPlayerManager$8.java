/*
 * Moves live-program results, success or failure, onto the manager's handler. Each callback
 * timestamps the event on the ad controller when one is set, then sends the LiveProgInfo as the
 * obj of a Message. Success uses code 900006 and failure uses 900007, and the cmd argument is not
 * passed on.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.live.LiveInfoListener;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;

class MediaPlayerManager$8
  implements LiveInfoListener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$8(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onLiveProgInfo(int cmd, LiveProgInfo progInfo)
  {
    if (this.manager.adController != null) {
      this.manager.adController.notifyInfo(this.manager, 34, Long.valueOf(System.currentTimeMillis()));
    }
    // The manager's handler is used here without a null check, so it must exist before results
    // arrive.
    Message msg = this.manager.handler.obtainMessage(900006);
    msg.obj = progInfo;
    this.manager.handler.sendMessage(msg);
  }
  
  @Override
  public void onLiveProgInfoFailed(int cmd, LiveProgInfo progInfo)
  {
    if (this.manager.adController != null) {
      this.manager.adController.notifyInfo(this.manager, 34, Long.valueOf(System.currentTimeMillis()));
    }
    Message msg = this.manager.handler.obtainMessage(900007);
    msg.obj = progInfo;
    this.manager.handler.sendMessage(msg);
  }
}
