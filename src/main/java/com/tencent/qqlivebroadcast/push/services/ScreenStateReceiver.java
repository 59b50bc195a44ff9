package com.tencent.qqlivebroadcast.push.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Shows a keep-alive activity while the screen is off. It finishes the activity and restarts
 * PushService when the screen comes on or the user unlocks.
 */
class ScreenStateReceiver extends BroadcastReceiver
{
  final PushService service;

  ScreenStateReceiver(PushService paramPushService)
  {
    this.service = paramPushService;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Logger.logWarn("PushService", "[BroadcastReceiver]onReceive");
    String str = paramIntent.getAction();
    if (str.equalsIgnoreCase("android.intent.action.SCREEN_OFF"))
    {
      Logger.logWarn("PushService", "[BroadcastReceiver]onReceive, Screen On/Off, start KeepAliveActivity");
      try
      {
        // Failures are printed and swallowed so the broadcast still completes.
        BroadcastApplication.getInstance().startKeepAliveActivity();
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
    }
    else if ((str.equals("android.intent.action.USER_PRESENT")) || (str.equalsIgnoreCase("android.intent.action.SCREEN_ON")))
    {
      Logger.logWarn("PushService", "[BroadcastReceiver]onReceive, User Present, finish KeepAliveActivity");
      try
      {
        BroadcastApplication.getInstance().finishKeepAliveActivity();
        // The service is started only if finishing the activity did not throw. A failed start is
        // only printed.
        try
        {
          Intent localIntent = new Intent(paramContext, PushService.class);
          localIntent.putExtra("alarm.push.timer.action", "alarm.push.timer.action".equals(paramIntent.getAction()));
          paramContext.startService(localIntent);
        }
        catch (Exception localException3)
        {
          localException3.printStackTrace();
        }
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
  }
}
