/*
 * Turns parsed push messages into system notifications. startNotification can be called from any
 * thread: it checks the message, copies its fields into a NotificationItem and posts that to a
 * background HandlerThread. NotifyMessageCallback then calls showNotification on that thread,
 * which builds the Notification and posts it under the current notifyId. Because that single
 * thread is the only caller of showNotification, notifyId is read and advanced without locking.
 * The instance is a lazily created singleton whose constructor starts the thread, so the first
 * getInstance call also starts it.
 */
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
import android.os.Process;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.bean.message.Msg;
import com.tencent.qqlivebroadcast.push.services.receivers.MsgDeleteReceiver;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class PushNotifier
{
  /**
   * volatile so the double-checked locking in getInstance never hands out a partly constructed
   * instance.
   */
  private static volatile PushNotifier instance = null;
  private Handler handler;
  private HandlerThread handlerThread = new HandlerThread("Push Notify Thread", Process.THREAD_PRIORITY_BACKGROUND);
  // incremented after each shown notification so every push gets its own id
  private int notifyId = 1047483637;
  private NotificationManager notificationManager;

  private PushNotifier()
  {
    this.notificationManager = ((NotificationManager)BroadcastApplication.getAppContext().getSystemService("notification"));
    this.handlerThread.start();
    // getLooper returns null for a thread that was never started, so the thread must start before
    // the Handler is created.
    this.handler = new Handler(this.handlerThread.getLooper(), new NotifyMessageCallback(this));
  }

  private Notification buildNotification(NotificationItem item, int notificationId)
  {
    // Returns null instead of throwing when any step fails; showNotification then posts nothing
    // and leaves notifyId unchanged.
    int uiType = item.uiType;
    String url = item.url;
    String title = item.title;
    String content = item.content;
    Logger.logInfo("[CoreService]PushNotifier", "create showNotification");
    Context context = BroadcastApplication.mContext;
    Notification notification;
    try
    {
      long now = System.currentTimeMillis();
      Notification.Builder builder = new Notification.Builder(context);
      builder.setSmallIcon(R.drawable.ring, 0);
      builder.setWhen(now);
      builder.setAutoCancel(true);
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
      builder.setLargeIcon(BitmapFactory.decodeResource(BroadcastApplication.getAppContext().getResources(), R.drawable.small_logo));
      Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      viewIntent.putExtra("com.tencent.qqlivecore.pushmessage.PMService", true);
      // notificationId is also the PendingIntent request code. With FLAG_UPDATE_CURRENT, a shared
      // code would overwrite the extras of an earlier notification's intent, so distinct ids keep
      // each tap and each dismissal tied to its own push.
      builder.setContentIntent(PendingIntent.getActivity(context, notificationId, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT));
      Intent deleteIntent = new Intent(context, MsgDeleteReceiver.class);
      deleteIntent.setAction("com.tencent.wseals.ACTION_DELETE_PUSH_MSG_RECEIVE");
      // The delete broadcast carries the id and uiType so the receiver can tell which notification
      // was dismissed; for items from buildNotificationItem, uiType is 5.
      deleteIntent.putExtra("notifyId", notificationId);
      deleteIntent.putExtra("msgType", uiType);
      builder.setDeleteIntent(PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
      // An empty title falls back to the app name and missing content becomes an empty string, so
      // neither shows as null text.
      String shownTitle = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
      String shownContent = CommonUtils.isStringEmpty(content) ? "" : content;
      builder.setContentTitle(shownTitle);
      builder.setContentText(shownContent);
      notification = builder.build();
      // Vibration and the default sound are added to defaults after build, on top of the explicit
      // sound set on the builder.
      notification.defaults |= Notification.DEFAULT_VIBRATE;
      notification.defaults |= Notification.DEFAULT_SOUND;
    }
    catch (Throwable t)
    {
      t.printStackTrace();
      Logger.logInfo("[CoreService]PushNotifier", "showNotification Throwable:" + t);
      notification = null;
    }
    return notification;
  }

  public static PushNotifier getInstance()
  {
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

  private NotificationItem buildNotificationItem(Msg msg)
  {
    NotificationItem item;
    Logger.logInfo("[CoreService]PushNotifier", "start buildSeqVideoItem, msg : " + msg);
    // A message with ret below 1 is rejected. This includes the 0 that parseMsg stores when ret is
    // not numeric, and in that case startNotification logs a build failure.
    if ((msg == null) || (msg.getRet() < 1))
    {
      Logger.logError("[CoreService]PushNotifier", "invalid msg&msgRet : " + msg);
      item = null;
    }
    else
    {
      item = new NotificationItem(this);
      int msgType = msg.getMsgType();
      String url = msg.getUrl();
      item.msgType = msgType;
      // uiType is fixed at 5 for every item, whatever msgType the message carries.
      item.uiType = 5;
      item.url = url;
      item.title = msg.getTitle();
      item.content = msg.getContent();
      item.tipType = msg.getTipType();
      item.showBigPic = msg.isShowBigPic();
      item.imgUrl = msg.getImgUrl();
      item.richType = msg.getRichType();
      item.richBigPic = msg.getRichBigPic();
      item.richMultiPics = msg.getRichMultiPics();
      item.richLabelText = msg.getRichJumpLabelText();
      item.richButtonTypes = msg.getRichButtonTypes();
      item.richButtonLabels = msg.getRichButtonLabels();
      Logger.logInfo("[CoreService]PushNotifier", "end buildSeqVideoItem : " + item);
    }
    return item;
  }

  public void onStatusChanged(int paramInt1, int paramInt2)
  {
  }

  public void startNotification(Msg msg)
  {
    Logger.logInfo("[CoreService]PushNotifier", "start startNotification, msg : " + msg);
    if (msg == null)
    {
      Logger.logError("[CoreService]PushNotifier", "invalid msg info");
    }
    else
    {
      NotificationItem item = buildNotificationItem(msg);
      if (item == null)
      {
        Logger.logError("[CoreService]PushNotifier", "build information failed");
      }
      else
      {
        // shown on the notify thread
        this.handler.obtainMessage(201600, item).sendToTarget();
        Logger.logInfo("[CoreService]PushNotifier", "end startNotification");
      }
    }
  }

  void showNotification(NotificationItem item)
  {
    Logger.logInfo("[CoreService]PushNotifier", "show showNotification");
    try
    {
      // Example: the first push uses id 1047483637 and the next uses 1047483638. The id advances
      // only after notify returns, so a failed build leaves the same id for the next push.
      Notification notification = buildNotification(item, this.notifyId);
      if (notification != null)
      {
        this.notificationManager.notify(this.notifyId, notification);
        this.notifyId = (1 + this.notifyId);
      }
    }
    catch (Throwable t)
    {
      t.printStackTrace();
      Logger.logInfo("[CoreService]PushNotifier", "showNotification Throwable:" + t);
    }
  }
}
