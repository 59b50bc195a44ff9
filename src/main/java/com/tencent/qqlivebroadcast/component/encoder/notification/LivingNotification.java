/*
 * Posts and removes one ongoing, no-clear notification through the system NotificationManager,
 * reached as a single shared instance via getInstance. The constant id is used for notify, for
 * cancel and as the PendingIntent request code. A repeated showNotification therefore replaces the
 * existing notification, and cancelNotification removes whichever one was posted.
 */
package com.tencent.qqlivebroadcast.component.encoder.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LivingNotification {
    private static final int NOTIFICATION_ID_LIVING_PAUSED = 100001;
    private NotificationManager notificationManager;

    /**
     * The instance is created by LivingNotificationHolder's static initialiser, which the JVM runs
     * once, the first time this method touches the holder.
     */
    public static LivingNotification getInstance() {
        return LivingNotificationHolder.instance;
    }

    /**
     * Package-private so the holder can construct it; the manager comes from the application
     * context, not from the context later passed to showNotification.
     */
    LivingNotification() {
        notificationManager = (NotificationManager) BroadcastApplication
                .getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ring, 0);
        builder.setWhen(System.currentTimeMillis());
        Bitmap b = BitmapFactory.decodeResource(BroadcastApplication.getAppContext().getResources(), R.drawable.small_logo);
        builder.setLargeIcon(b);
        builder.setAutoCancel(false);
        builder.setContentTitle(BroadcastApplication.getAppContext().getString(R.string.live_paused_notification_title));
        builder.setContentText(BroadcastApplication.getAppContext().getString(R.string.live_paused_notification_content));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("txlive://views/RecordingView"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT makes a repeat call reuse the PendingIntent for this request code
        // while replacing its intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_LIVING_PAUSED, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        if (notification != null) {
            notification.when = System.currentTimeMillis();
            // Assigning flags outright replaces every flag the builder set; ongoing plus no-clear
            // keeps the notification shown until cancelNotification runs.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            notificationManager.notify(NOTIFICATION_ID_LIVING_PAUSED, notification);
        }
    }

    public void cancelNotification() {
        try {
            notificationManager.cancel(NOTIFICATION_ID_LIVING_PAUSED);
        } catch (Exception e) {
            Logger.logError("LivingNotification", e);
        }
    }

}
