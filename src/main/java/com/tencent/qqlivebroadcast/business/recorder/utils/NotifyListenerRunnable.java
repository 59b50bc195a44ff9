/*
 * Posted by UpdateServerTimeoutRunnable for each listener; when run, it forwards the level and
 * bitrates of the timeout's LiveSpeedTest, read at that moment, to the listener if its weak
 * reference still holds it.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import java.lang.ref.WeakReference;

class NotifyListenerRunnable
  implements Runnable
{
  final UpdateServerTimeoutRunnable timeoutRunnable;
  final WeakReference listenerRef;

  NotifyListenerRunnable(UpdateServerTimeoutRunnable timeoutRunnable, WeakReference listenerRef)
  {
    this.timeoutRunnable = timeoutRunnable;
    this.listenerRef = listenerRef;
  }
  
  @Override
  public void run()
  {
    if ((listenerRef != null) && (listenerRef.get() != null)) {
      ((SpeedListener)listenerRef.get()).onSpeedChanged(timeoutRunnable.speedTest.level, timeoutRunnable.speedTest.videoBps, timeoutRunnable.speedTest.audioBps);
    }
  }
}
