package com.tencent.qqlivebroadcast.push.services;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Handles messages on PushNotifier's notify thread.
 */
class NotifyMessageCallback
  implements Handler.Callback
{
  final PushNotifier notifier;

  NotifyMessageCallback(PushNotifier paramPushNotifier)
  {
    this.notifier = paramPushNotifier;
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    boolean bool;
    switch (paramMessage.what)
    {
    // Must match the what code that startNotification sends.
    case 201600:
      Logger.logDebug("[CoreService]PushNotifier", "handleMessage, SHOW_NOTIFICATION");
      this.notifier.showNotification((NotificationItem)paramMessage.obj);
      bool = true;
      break;
    default:
      // Returning false lets the Handler fall back to its own handleMessage.
      bool = false;
      break;
    }
    return bool;
  }
}
