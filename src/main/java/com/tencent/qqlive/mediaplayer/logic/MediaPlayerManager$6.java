package com.tencent.qqlive.mediaplayer.logic;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Forwards video-info callbacks as messages to the manager's handler, so they are processed on its
 * thread.
 */
class MediaPlayerManager$6
  extends VideoInfoCallback
{
  final MediaPlayerManager manager;

  MediaPlayerManager$6(MediaPlayerManager paramMediaPlayerManager)
  {
    this.manager = paramMediaPlayerManager;
  }
  
  @Override
  public void onEvent(int paramInt1, int paramInt2, String paramString)
  {
    if (this.manager.adController != null) {
      // Every callback first notifies the ad controller with code 34 and the current time.
      this.manager.adController.notifyInfo(this.manager, 34, Long.valueOf(System.currentTimeMillis()));
    }
    Message localMessage = this.manager.handler.obtainMessage(900005);
    // arg1, arg2 and obj carry the three callback values unchanged.
    localMessage.arg1 = paramInt1;
    localMessage.arg2 = paramInt2;
    localMessage.obj = paramString;
    this.manager.handler.sendMessage(localMessage);
  }
  
  @Override
  public void onVideoInfo(int paramInt, VideoInfo paramVideoInfo)
  {
    if (this.manager.adController != null) {
      this.manager.adController.notifyInfo(this.manager, 34, Long.valueOf(System.currentTimeMillis()));
    }
    Message localMessage = this.manager.handler.obtainMessage(900004);
    localMessage.arg1 = paramInt;
    localMessage.obj = paramVideoInfo;
    this.manager.handler.sendMessage(localMessage);
  }
}
