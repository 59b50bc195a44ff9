package com.tencent.qqlivebroadcast.push.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.bean.message.Msg;
import com.tencent.qqlivebroadcast.push.services.receivers.MsgDeleteReceiver;
import com.tencent.qqlivebroadcast.util.CommonUtils;

/**
 * Singleton that turns Msg objects into system notifications and posts them from its own handler
 * thread.
 */
public class PushNotifier
{
  private static volatile PushNotifier instance = null;
  private Handler handler;
  private HandlerThread handlerThread = new HandlerThread("Push Notify Thread", 10);
  // incremented after each shown notification so every push gets its own id
  private int notifyId = 1047483637;
  private NotificationManager notificationManager;

  private PushNotifier()
  {
    this.notificationManager = ((NotificationManager)BroadcastApplication.getAppContext().getSystemService("notification"));
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    this.handlerThread.start();
    this.handler = new Handler(this.handlerThread.getLooper(), new NotifyMessageCallback(this));
  }

  /**
   * Returns null if any exception occurs, and the caller then skips notify. The notification id is
   * also the PendingIntent request code, which keeps the content and delete intents of different
   * notifications distinct.
   */
  private Notification buildNotification(NotificationItem paramNotificationItem, int paramInt)
  {
    int i = paramNotificationItem.uiType;
    String str1 = paramNotificationItem.url;
    String str2 = paramNotificationItem.title;
    String str3 = paramNotificationItem.content;
    Logger.logInfo("[CoreService]PushNotifier", "create showNotification");
    Context localContext = BroadcastApplication.mContext;
    Notification localNotification;
    try
    {
      long l = System.currentTimeMillis();
      Notification.Builder localBuilder = new Notification.Builder(localContext);
      localBuilder.setSmallIcon(R.drawable.ring, 0);
      localBuilder.setWhen(l);
      localBuilder.setAutoCancel(true);
      localBuilder.setSound(RingtoneManager.getDefaultUri(2));
      localBuilder.setLargeIcon(BitmapFactory.decodeResource(BroadcastApplication.getAppContext().getResources(), R.drawable.small_logo));
      Intent localIntent3 = new Intent("android.intent.action.VIEW", Uri.parse(str1));
      localIntent3.addFlags(67108864);
      localIntent3.putExtra("com.tencent.qqlivecore.pushmessage.PMService", true);
      localBuilder.setContentIntent(PendingIntent.getActivity(localContext, paramInt, localIntent3, 134217728));
      // Fires when the user dismisses the notification and carries its id so the receiver can tell
      // which one it was.
      Intent localIntent4 = new Intent(localContext, MsgDeleteReceiver.class);
      localIntent4.setAction("com.tencent.wseals.ACTION_DELETE_PUSH_MSG_RECEIVE");
      localIntent4.putExtra("notifyId", paramInt);
      localIntent4.putExtra("msgType", i);
      localBuilder.setDeleteIntent(PendingIntent.getBroadcast(localContext, paramInt, localIntent4, 134217728));
      // An empty title falls back to the app name. Missing content becomes an empty string.
      String str4 = TextUtils.isEmpty(str2) ? localContext.getString(R.string.app_name) : str2;
      String str5 = CommonUtils.isStringEmpty(str3) ? "" : str3;
      localBuilder.setContentTitle(str4);
      localBuilder.setContentText(str5);
      Notification localNotification1 = localBuilder.build();
      localNotification1.defaults |= 2;
      localNotification1.defaults |= 1;
      localNotification = localNotification1;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      Logger.logInfo("[CoreService]PushNotifier", "showNotification Throwable:" + localThrowable);
      localNotification = null;
    }
    return localNotification;
  }

  public static PushNotifier getInstance()
  {
    // Double-checked locking. It relies on instance being volatile so that no thread sees a
    // half-built PushNotifier.
    if (instance == null)
    {
      synchronized (PushNotifier.class)
      {
        if (instance == null)
          instance = new PushNotifier();
      }
    }
    return instance;
  }

  /**
   * Returns null for a null msg or one with ret below 1; for example, ret 0 is rejected. uiType is
   * always set to 5 here.
   */
  private NotificationItem buildNotificationItem(Msg paramMsg)
  {
    NotificationItem localNotificationItem;
    Logger.logInfo("[CoreService]PushNotifier", "start buildSeqVideoItem, msg : " + paramMsg);
    if ((paramMsg == null) || (paramMsg.getRet() < 1))
    {
      Logger.logError("[CoreService]PushNotifier", "invalid msg&msgRet : " + paramMsg);
      localNotificationItem = null;
    }
    else
    {
      localNotificationItem = new NotificationItem(this);
      int i = paramMsg.getMsgType();
      String str = paramMsg.getUrl();
      localNotificationItem.msgType = i;
      localNotificationItem.uiType = 5;
      localNotificationItem.url = str;
      localNotificationItem.title = paramMsg.getTitle();
      localNotificationItem.content = paramMsg.getContent();
      localNotificationItem.tipType = paramMsg.getTipType();
      localNotificationItem.showBigPic = paramMsg.isShowBigPic();
      localNotificationItem.imgUrl = paramMsg.getImgUrl();
      localNotificationItem.richType = paramMsg.getRichType();
      localNotificationItem.richBigPic = paramMsg.getRichBigPic();
      localNotificationItem.richMultiPics = paramMsg.getRichMultiPics();
      localNotificationItem.richLabelText = paramMsg.getRichJumpLabelText();
      localNotificationItem.richButtonTypes = paramMsg.getRichButtonTypes();
      localNotificationItem.richButtonLabels = paramMsg.getRichButtonLabels();
      Logger.logInfo("[CoreService]PushNotifier", "end buildSeqVideoItem : " + localNotificationItem);
    }
    return localNotificationItem;
  }

  public void onStatusChanged(int paramInt1, int paramInt2)
  {
  }

  /**
   * Returns at once and the notification is shown later on the notify thread. A null or rejected
   * msg is only logged.
   */
  public void startNotification(Msg paramMsg)
  {
    Logger.logInfo("[CoreService]PushNotifier", "start startNotification, msg : " + paramMsg);
    if (paramMsg == null)
    {
      Logger.logError("[CoreService]PushNotifier", "invalid msg info");
    }
    else
    {
      NotificationItem localNotificationItem = buildNotificationItem(paramMsg);
      if (localNotificationItem == null)
      {
        Logger.logError("[CoreService]PushNotifier", "build information failed");
      }
      else
      {
        // shown on the notify thread
        this.handler.obtainMessage(201600, localNotificationItem).sendToTarget();
        Logger.logInfo("[CoreService]PushNotifier", "end startNotification");
      }
    }
  }

  /**
   * Runs on the notify thread through NotifyMessageCallback. notifyId advances only after a
   * successful notify, so a failed build leaves the same id for the next item.
   */
  void showNotification(NotificationItem paramNotificationItem)
  {
    Logger.logInfo("[CoreService]PushNotifier", "show showNotification");
    try
    {
      Notification localNotification = buildNotification(paramNotificationItem, this.notifyId);
      if (localNotification != null)
      {
        this.notificationManager.notify(this.notifyId, localNotification);
        this.notifyId = (1 + this.notifyId);
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      Logger.logInfo("[CoreService]PushNotifier", "showNotification Throwable:" + localThrowable);
    }
  }
}
