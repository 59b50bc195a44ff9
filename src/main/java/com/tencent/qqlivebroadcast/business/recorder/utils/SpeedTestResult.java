/*
 * Mutable result record: level, video and audio bps and a status, linked to the LiveSpeedTest it
 * belongs to.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

public class SpeedTestResult
{
  public int abps;
  public int level;
  public LiveSpeedTest.SpeedTestStatus status;
  final LiveSpeedTest speedTest;
  public int vbps;
  
  public SpeedTestResult(LiveSpeedTest speedTest)
  {
    this.speedTest = speedTest;
  }
}
