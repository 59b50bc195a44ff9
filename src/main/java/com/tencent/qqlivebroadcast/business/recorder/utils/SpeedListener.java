/*
 * Receives speed-test results: a level plus video and audio bitrates.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

public abstract interface SpeedListener
{
  public abstract void onSpeedChanged(int level, int videoBps, int audioBps);
}
