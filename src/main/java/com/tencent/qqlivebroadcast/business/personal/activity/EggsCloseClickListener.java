/*
 * Closes the eggs screen on click by finishing the activity, then swaps its exit animation for a
 * left-in, right-out slide; the override has to come after finish() to apply to that exit.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class EggsCloseClickListener implements View.OnClickListener {
    final EggsActivity eggsActivity;

    EggsCloseClickListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onClick(View view) {
        this.eggsActivity.finish();
        this.eggsActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
