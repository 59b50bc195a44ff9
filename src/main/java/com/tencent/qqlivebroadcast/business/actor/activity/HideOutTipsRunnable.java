/*
 * Hides the activity's rlOutTips by setting it GONE. An exception, such as the null left by
 * unbind, is printed and swallowed.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.view.View;

class HideOutTipsRunnable implements Runnable {

    final ActorMainActivity activity;

    HideOutTipsRunnable(ActorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.rlOutTips.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
