/*
 * Click handler that closes an ActorAvaterActivity the same way its Back key does: finish, then a
 * transition with no enter animation and avatar_exit.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class AvaterCloseListener implements View.OnClickListener {

    final ActorAvaterActivity activity;

    AvaterCloseListener(ActorAvaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.avatar_exit);
    }
}
