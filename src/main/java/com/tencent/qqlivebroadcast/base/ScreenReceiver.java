package com.tencent.qqlivebroadcast.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AppLaunchManager: screen off ends an active span, unlocking starts one again.
 */
class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            AppLaunchManager.onAppGoBlack();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            AppLaunchManager.onAppToLight();
        }
    }
}
