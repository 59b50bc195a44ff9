/*
 * Runnable that LoginCallbackHandler.notifyTokenOverdue posts to the main looper when the WX token
 * expires. When run, it logs the current top activity. If there is one, it shows the login-expired
 * toast and starts LoginStartupActivity with extraIsFinishStack set and a fade transition. Without
 * a top activity it only logs.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class TokenOverdueTask implements Runnable {
    /**
     * Used only for its log tag.
     */
    final LoginCallbackHandler loginCallback;

    TokenOverdueTask(LoginCallbackHandler loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        Activity activity = BroadcastApplication.getTopActivity();
        Logger.logInfoSafe(loginCallback.tag, "wxTokenOverdue() activity=%s", activity);

        if (activity == null || null == activity) {
            return;
        }

        ToastUtils.showLongResource(activity, R.string.video_circle_login_state_expire);
        Intent intent = new Intent(activity, LoginStartupActivity.class);
        intent.putExtra(LoginStartupActivity.extraIsFinishStack, true);
        activity.overridePendingTransition(R.anim.login_fade_in, R.anim.flicker_fade_out);
        activity.startActivity(intent);
    }
}
