/*
 * Runs when the server-configuration fetch for LiveSpeedTest times out. It logs and reports the
 * timeout, raises a network event, and falls back to the level and bitrates for a speed of 0. It
 * then queues a NotifyListenerRunnable through BroadcastApplication.post for every listener still
 * alive.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

class UpdateServerTimeoutRunnable
  implements Runnable
{
  final LiveSpeedTest speedTest;

  UpdateServerTimeoutRunnable(LiveSpeedTest speedTest)
  {
    this.speedTest = speedTest;
  }
  
  @Override
  public void run()
  {
    Logger.logError("LiveSpeedTest", "startUpdateServer Timeout, retry update");
    NativeDataReporter.reportCameraParams("get server config information time out!");
    speedTest.onNetworkEvent(1, -301, 0, 0, null);
    speedTest.getLiveLevelAndBpsFromSpeed(0);
    Logger.logInfo("LiveSpeedTest", "parseCGI finished, speed 0kBps, level " + speedTest.level + ", vbps " + speedTest.videoBps + ", abps " + speedTest.audioBps + ", call setLiveLevelAndBps");
    // Locking the list keeps it from changing during the loop for any code that locks the same
    // list; each listener is checked again when its runnable runs.
    synchronized (speedTest.testListeners)
    {
      for (WeakReference listenerRef : speedTest.testListeners)
      {
        if ((listenerRef != null) && (listenerRef.get() != null)) {
          BroadcastApplication.post(new NotifyListenerRunnable(this, listenerRef));
        }
      }
    }
  }
}
