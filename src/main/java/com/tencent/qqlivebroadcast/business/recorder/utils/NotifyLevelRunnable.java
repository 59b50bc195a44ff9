/*
 * Like NotifyBpsRunnable: when run, passes the speed test's current level, video bps and audio bps
 * to the weakly held SpeedListener, skipping it if the reference was cleared.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import java.lang.ref.WeakReference;

class NotifyLevelRunnable
  implements Runnable
{
  final LiveSpeedTest speedTest;
  final WeakReference listenerRef;

  NotifyLevelRunnable(LiveSpeedTest speedTest, WeakReference listenerRef)
  {
    this.speedTest = speedTest;
    this.listenerRef = listenerRef;
  }
  
  @Override
  public void run()
  {
    if ((listenerRef != null) && (listenerRef.get() != null)) {
      ((SpeedListener)listenerRef.get()).onSpeedChanged(speedTest.level, speedTest.videoBps, speedTest.audioBps);
    }
  }
}
