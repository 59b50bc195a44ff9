/*
 * Sends a fixed level, video bps and audio bps, captured when built, to a weakly held
 * SpeedListener; it ignores the speed test's fields, so later changes never alter what is
 * delivered.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import java.lang.ref.WeakReference;

class NotifyProgressRunnable
  implements Runnable
{
  final LiveSpeedTest speedTest;
  final WeakReference listenerRef;
  final int level;
  final int vbps;
  final int abps;

  NotifyProgressRunnable(LiveSpeedTest speedTest, WeakReference listenerRef, int level, int vbps, int abps)
  {
    this.speedTest = speedTest;
    this.listenerRef = listenerRef;
    this.level = level;
    this.vbps = vbps;
    this.abps = abps;
  }
  
  @Override
  public void run()
  {
    if ((listenerRef != null) && (listenerRef.get() != null)) {
      ((SpeedListener)listenerRef.get()).onSpeedChanged(level, vbps, abps);
    }
  }
}
