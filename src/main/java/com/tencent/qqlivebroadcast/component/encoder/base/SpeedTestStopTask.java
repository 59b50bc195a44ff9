/*
 * Runnable that stops the native idle speed test when run.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

final class SpeedTestStopTask implements Runnable
{
  public void run() {
    NativeEncoder.nativeStopIdleSpeedTest();
  }
}
