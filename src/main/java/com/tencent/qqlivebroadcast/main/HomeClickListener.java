/*
 * Passes the clicked view's id to HomeActivity.onTabClicked, so one listener instance can serve
 * several tabs.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTabClicked(v.getId());
    }
}
