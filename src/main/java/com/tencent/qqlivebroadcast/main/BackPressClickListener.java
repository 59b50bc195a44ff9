/*
 * Click handler that forwards a tap on whatever view it is attached to into the recommend pager
 * activity's back-press handling.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final RecommendSinglePagerActivity activity;

    BackPressClickListener(RecommendSinglePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
