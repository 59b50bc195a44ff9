package com.tencent.qqlivebroadcast.push.services.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.PushService;

/**
 * Receives PushService's repeating alarm and starts the service again, marked as coming from the
 * alarm, so that it checks its push thread.
 */
public class PushAlarmReceiver extends BroadcastReceiver {
    private static final String ACTION = "alarm.push.timer.action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        Logger.logInfo("PushAlarmReceiver", "onReceive alarm");
        Intent service = new Intent(context, PushService.class);
        service.putExtra(ACTION, true);
        try {
            context.startService(service);
        } catch (Exception e) {
            // A start refused while the app is in the background waits for the next alarm.
            Logger.logError("PushAlarmReceiver", e);
        }
    }
}
