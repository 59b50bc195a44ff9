/*
 * Click listener whose onClick does nothing, so a view given it takes clicks without any effect.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

class HomeNoOpClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeNoOpClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
