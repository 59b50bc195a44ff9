/*
 * Gives the WX login button a pressed look while touched: a full-opacity label and the pressed
 * drawable on ACTION_DOWN, then the default drawable and a half-opacity label on ACTION_UP.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivebroadcast.R;

class WXLoginTouchListener implements View.OnTouchListener {
    final LoginStartupActivity activity;

    WXLoginTouchListener(LoginStartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.mTextWXLogin.setAlpha(1.0f);
            activity.mBtnWXLogin.setImageDrawable(activity.getResources().getDrawable(R.drawable.login_wx_pressed));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.mBtnWXLogin.setImageDrawable(activity.getResources().getDrawable(R.drawable.login_wx_default));
            activity.mTextWXLogin.setAlpha(0.5f);
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires
        // and starts the login.
        return false;
    }
}
