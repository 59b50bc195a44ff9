package com.tencent.qqlivebroadcast.push.services.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Receives the delete intent of a push notification the user dismissed; PushNotifier puts the
 * notification id and the message type in it.
 */
public class MsgDeleteReceiver extends BroadcastReceiver {
    private static final String ACTION = "com.tencent.wseals.ACTION_DELETE_PUSH_MSG_RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        Logger.logInfo("[CoreService]PushNotifier", "notification dismissed, notifyId="
                + intent.getIntExtra("notifyId", -1) + ", msgType=" + intent.getIntExtra("msgType", -1));
    }
}
