/*
 * Hides the activity's rlShareTips by setting it GONE. An exception, such as the null left by
 * unbind, is printed and swallowed.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.view.View;

class HideShareTipsRunnable implements Runnable {

    final ActorMainActivity activity;

    HideShareTipsRunnable(ActorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.rlShareTips.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
