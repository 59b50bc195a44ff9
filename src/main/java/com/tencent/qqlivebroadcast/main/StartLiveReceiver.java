/*
 * Receives the start-live broadcast for LiveContainerActivity and acts only on the MainActivity
 * startLive action. If the startRightNow extra is true and the living fragment is recording, the
 * intent goes to that fragment's onNewIntent. In every other case the intent is stored as
 * liveIntent and passed to handleIntent with a null second argument.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.log.Logger;

class StartLiveReceiver extends BroadcastReceiver {
    final LiveContainerActivity activity;

    StartLiveReceiver(LiveContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null)
                && "com.tencent.qqlivebroadcast.main.MainActivity.startLive".equals(intent.getAction())) {
            if (intent.getBooleanExtra(
                    "com.tencent.qqlivebroadcast.main.MainActivity.startLive.startRightNow", false)) {
                Logger.logWarn("LiveContainerActivity",
                        "onReceive, receive KEY_ACTION_START_LIVE， start right now!");
                // mLivingFragment is checked for null before isLiveRecording is called. When the
                // fragment is null or not recording, the intent is handled as a new start.
                if (activity.mLivingFragment != null && activity.mLivingFragment.isLiveRecording()) {
                    activity.mLivingFragment.onNewIntent(intent);
                } else {
                    if (intent != null) {
                        activity.liveIntent = intent;
                    }
                    activity.handleIntent(intent, null);
                }
            } else {
                Logger.logWarn("LiveContainerActivity",
                        "onReceive, receive KEY_ACTION_START_LIVE， start");
                if (intent != null) {
                    activity.liveIntent = intent;
                }
                activity.handleIntent(intent, null);
            }
        }
    }
}
