/*
 * Makes a click on the view behave like pressing back in LiveFinishedActivity, by calling its
 * handleBackPress.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

class LiveFinishedClickListener implements View.OnClickListener {
    final LiveFinishedActivity activity;

    LiveFinishedClickListener(LiveFinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBackPress();
    }
}
