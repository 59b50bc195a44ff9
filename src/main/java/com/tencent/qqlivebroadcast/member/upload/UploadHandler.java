/*
 * Handler bound to the upload worker looper that turns messages into calls on UploadNative: what 0
 * starts, 1 stops and 2 removes the upload whose id is in arg1. Because it runs on one looper
 * thread, these native calls execute one at a time, in the order they were posted.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlivebroadcast.log.Logger;

class UploadHandler extends Handler
{
  final UploadLooperRunnable runnable;

  UploadHandler(UploadLooperRunnable runnable, Looper looper)
  {
    super(looper);
    this.runnable = runnable;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 0:
      Logger.logInfo("UploadNative", "handleMessage, EVENT_START, start, id=" + message.arg1);
      this.runnable.uploader.start(message.arg1);
      Logger.logInfo("UploadNative", "start finished");
      return;
    case 1:
      Logger.logInfo("UploadNative", "handleMessage, EVENT_STOP, stop, id=" + message.arg1);
      this.runnable.uploader.stop(message.arg1);
      Logger.logInfo("UploadNative", "stop finished");
      return;
    // Case 2 falls out of the switch into the remove call below; any other code has already
    // returned through default.
    case 2:
    }
    Logger.logInfo("UploadNative", "handleMessage, EVENT_REMOVE, remove, id=" + message.arg1);
    this.runnable.uploader.remove(message.arg1);
    Logger.logInfo("UploadNative", "remove finished");
  }
}
