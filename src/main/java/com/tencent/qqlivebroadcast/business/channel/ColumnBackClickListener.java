package com.tencent.qqlivebroadcast.business.channel;

import android.view.View;

/**
 * the finish activity listener for back btn on top.
 */
class ColumnBackClickListener implements View.OnClickListener {

    /**
     * the ColumnDetailActivity
     */
    final ColumnDetailActivity activity;

    /**
     * create instance
     */
    ColumnBackClickListener(ColumnDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so the top button acts like the system back key.
        activity.onBackPressed();
    }

}
