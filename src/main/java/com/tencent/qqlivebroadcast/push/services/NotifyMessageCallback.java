/*
 * Routes messages on PushNotifier's handler thread. A message with what 201600 carries a
 * NotificationItem, which is shown. Any other what returns false so the Handler's own
 * handleMessage gets it instead.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.log.Logger;

class NotifyMessageCallback
  implements Handler.Callback
{
  final PushNotifier notifier;

  NotifyMessageCallback(PushNotifier notifier)
  {
    this.notifier = notifier;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    boolean handled;
    switch (msg.what)
    {
    case 201600:
      Logger.logDebug("[CoreService]PushNotifier", "handleMessage, SHOW_NOTIFICATION");
      this.notifier.showNotification((NotificationItem)msg.obj);
      handled = true;
      break;
    default:
      handled = false;
      break;
    }
    return handled;
  }
}
