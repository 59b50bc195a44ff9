/*
 * Runs speed-test steps on the Looper passed in: message 100001 calls updateServer and 100002
 * calls parseCGI on the given LiveSpeedTest, so both run on that looper's thread in arrival order.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlivebroadcast.log.Logger;

class SpeedTestHandler
  extends Handler
{
  final LiveSpeedTest speedTest;

  SpeedTestHandler(LiveSpeedTest speedTest, Looper looper)
  {
    super(looper);
    this.speedTest = speedTest;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 100001: 
      Logger.logInfo("LiveSpeedTest", "handleMessage, MSG_START_UPDATE_SERVER");
      speedTest.updateServer();
      break;
    case 100002: 
      Logger.logInfo("LiveSpeedTest", "handleMessage, MSG_START_PARSE_CGI");
      speedTest.parseCGI();
      break;
    // Any other message code is ignored.
    default: 
      break;
    }
  }
}
