/*
 * Makes HomeActivity exit on any broadcast this receiver is registered for; it does not look at
 * the intent's action or extras.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeBroadcastReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeBroadcastReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.doExit();
    }
}
