/*
 * Moves video-info CGI results onto the manager's handler. Each callback first passes the current
 * time to the ad controller, if one is set, through notifyInfo with code 34. It then wraps its
 * arguments in a Message and sends it: model, event type and URL for onEvent, or the command and
 * VideoInfo for onVideoInfo.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

class MediaPlayerManager$6
  extends VideoInfoCallback
{
  final MediaPlayerManager manager;

  MediaPlayerManager$6(MediaPlayerManager mediaPlayerManager)
  {
    this.manager = mediaPlayerManager;
  }
  
  @Override
  public void onEvent(int model, int what, String url)
  {
    if (this.manager.adController != null) {
      this.manager.adController.notifyInfo(this.manager, 34, Long.valueOf(System.currentTimeMillis()));
    }
    // The manager's handler is used here without a null check, so it must exist before this
    // callback fires.
    Message msg = this.manager.handler.obtainMessage(900005);
    msg.arg1 = model;
    msg.arg2 = what;
    msg.obj = url;
    this.manager.handler.sendMessage(msg);
  }
  
  @Override
  public void onVideoInfo(int cmd, VideoInfo videoInfo)
  {
    if (this.manager.adController != null) {
      this.manager.adController.notifyInfo(this.manager, 34, Long.valueOf(System.currentTimeMillis()));
    }
    Message msg = this.manager.handler.obtainMessage(900004);
    msg.arg1 = cmd;
    msg.obj = videoInfo;
    this.manager.handler.sendMessage(msg);
  }
}
