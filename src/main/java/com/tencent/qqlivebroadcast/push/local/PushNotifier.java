/*
 * Lazily created singleton that posts a system notification with the given text under the caller's
 * id. Tapping the notification fires a VIEW intent for the txlive preset broadcast list URI,
 * flagged with an extra that marks the launch as coming from push. The notification uses the app
 * name as its title and the logo as its large icon, and it plays lights, sound and vibration.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

public class PushNotifier {
	private static PushNotifier instance = null;
	private final String tag = "PushNotifier";

	private PushNotifier() {
	}

	/**
	 * The first call creates the instance inside a lock on the class; later calls return that same
	 * object.
	 */
	public static PushNotifier getInstance() {
		if (instance == null) {
			synchronized (PushNotifier.class) {
				if (instance == null) {
					instance = new PushNotifier();
				}
			}
		}
		return instance;
	}

	/**
	 * notifyId is both the PendingIntent request code and the notification id. Posting again with
	 * the same id replaces the shown notification, and FLAG_CANCEL_CURRENT cancels the earlier
	 * PendingIntent. Different ids show side by side.
	 */
	public void showNotification(final String msg, final int notifyId) {
    	Logger.logInfo(tag, "showNotification:msg =" + msg + " notifyId =" + notifyId);
        Context context = BroadcastApplication.getAppContext();
        
        // Get a notification manager instance, which allows to call the user
        // defined notifications
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The PendingIntent to launch our activity if the user selects this
        // notification
        PendingIntent contentIntent = null;
        {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse("txlive://views/PresetLaunchBroadcastListView"));
			// CLEAR_TOP makes an existing instance of the target activity come forward, with the
			// activities above it finished, instead of a new copy stacking on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Logger.logError("JUMP","PMReciver showNotification MainActivity");

			//添加标记，标记由push进入的程序
			intent.putExtra("com.tencent.qqlivebroadcast.push.PushNotifier",true);
			contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
        // Auto-cancel removes the notification when it is tapped, and PRIORITY_MAX asks the system
        // to rank it above other notifications.
        Notification notification = new NotificationCompat.Builder(context)
        .setAutoCancel(true)
        .setContentIntent(contentIntent)
        .setContentText(msg)
        .setContentTitle(context.getText(R.string.app_name))
        .setDefaults(Notification.DEFAULT_LIGHTS)
        .setLargeIcon(BitmapFactory
                .decodeResource(context.getResources(), R.drawable.logo))
        .setPriority(Notification.PRIORITY_MAX)
        .setSmallIcon(R.drawable.ring, 0).build();
        // These flags are OR-ed into the built notification, so lights, sound and vibration all
        // apply together.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(notifyId, notification);
    }
}
