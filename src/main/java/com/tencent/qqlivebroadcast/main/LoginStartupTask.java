/*
 * Runnable that replaces the flicker activity with the login startup screen, passing the
 * destination action URL only when it is non-empty, with a fade transition.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;

class LoginStartupTask implements Runnable {
    final FlickerActivity activity;

    LoginStartupTask(FlickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoginStartupActivity.class);
        if (!TextUtils.isEmpty(activity.desActionUrl))
            intent.putExtra("actionUrl",
                    activity.desActionUrl);
        activity.startActivity(intent);
        // Called right after startActivity so the fades apply to that transition.
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        activity.finish();
    }
}
