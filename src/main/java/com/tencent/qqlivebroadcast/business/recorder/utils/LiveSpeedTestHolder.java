/*
 * Holds the one shared LiveSpeedTest, built when this class is first initialized.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

class LiveSpeedTestHolder
{
  public static final LiveSpeedTest instance = new LiveSpeedTest();
}
