/*
 * Reacts to screen broadcasts. Screen off starts the keep-alive activity; user present or screen
 * on finishes it and then starts PushService. Errors in each step are printed and swallowed.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

class ScreenStateReceiver extends BroadcastReceiver
{
  final PushService service;

  ScreenStateReceiver(PushService service)
  {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Logger.logWarn("PushService", "[BroadcastReceiver]onReceive");
    String action = intent.getAction();
    // SCREEN_OFF and SCREEN_ON match case-insensitively and USER_PRESENT only exactly; any other
    // action does nothing.
    if (action.equalsIgnoreCase("android.intent.action.SCREEN_OFF"))
    {
      Logger.logWarn("PushService", "[BroadcastReceiver]onReceive, Screen On/Off, start KeepAliveActivity");
      try
      {
        BroadcastApplication.getInstance().startKeepAliveActivity();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else if ((action.equals("android.intent.action.USER_PRESENT")) || (action.equalsIgnoreCase("android.intent.action.SCREEN_ON")))
    {
      Logger.logWarn("PushService", "[BroadcastReceiver]onReceive, User Present, finish KeepAliveActivity");
      try
      {
        BroadcastApplication.getInstance().finishKeepAliveActivity();
        // The service start sits inside the outer try, so it is skipped when finishing the
        // activity throws; a failure of its own is caught separately.
        try
        {
          Intent serviceIntent = new Intent(context, PushService.class);
          // In this branch the action is user present or screen on, so this extra is false.
          serviceIntent.putExtra("alarm.push.timer.action", "alarm.push.timer.action".equals(intent.getAction()));
          context.startService(serviceIntent);
        }
        catch (Exception e2)
        {
          e2.printStackTrace();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
