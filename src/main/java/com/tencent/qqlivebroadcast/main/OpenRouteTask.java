/*
 * Runnable that marks app startup as begun, sends the open activity to the home screen or the
 * login screen by login state, then may start a QQ auto-login.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;

class OpenRouteTask implements Runnable {
    final QQLiveOpenActivity activity;
    final String actionUrl;

    OpenRouteTask(QQLiveOpenActivity activity, String actionUrl) {
        this.activity = activity;
        this.actionUrl = actionUrl;
    }

    @Override
    public void run() {
        AppInitManager.markStarted();

        // Logged-in users reach home with the action URL when it is non-empty; others reach login
        // startup, which gets no URL.
        if (LoginManager.getInstance().isLogined2()) {
            Intent intent = new Intent(activity, HomeActivity.class);
            if (!TextUtils.isEmpty(actionUrl))
                intent.putExtra("actionUrl", actionUrl);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, LoginStartupActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.login_fade_in, R.anim.flicker_fade_out);
        }

        // Auto-login is tried only with a network and only when QQ is not logged in but a QQ id is
        // stored; any exception here is logged, not rethrown.
        try {
            if (NetworkUtils.isNetworkConnected(activity)) {
                if(!LoginManager.getInstance().isQqLogined() && !TextUtils.isEmpty(LoginManager.getInstance().getQqId())){
                    LoginManager.getInstance().autoLogin();
                }
            }
        } catch (Exception e) {
            Logger.logError("QQLiveOpenActivity", Log.getStackTraceString(e));
        }
    }
}
