/*
 * Body of the upload worker thread: it prepares a looper if the thread has none, publishes an
 * UploadHandler for that looper in uploader.mHandler, then loops, blocking this thread to process
 * messages.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.os.Looper;

class UploadLooperRunnable
  implements Runnable
{
  final UploadNative uploader;

  UploadLooperRunnable(UploadNative uploader)
  {
    this.uploader = uploader;
  }

  public void run()
  {
    if (Looper.myLooper() == null)
      Looper.prepare();
    this.uploader.mHandler = new UploadHandler(this, Looper.myLooper());
    Looper.loop();
  }
}
