/*
 * Click handler that forwards any tap on its view to openAuthVerify on the live-finished activity.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

class LiveFinishedActionListener implements View.OnClickListener {
    final LiveFinishedActivity activity;

    LiveFinishedActionListener(LiveFinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAuthVerify();
    }
}
