/*
 * Handles clicks on start-record menu items, reading the item index from the view's tag. Index 0
 * opens the menu if it is closed and enables it. Any other index shows a toast below API 18 and
 * otherwise does nothing here.
 */
package com.tencent.qqlivebroadcast.main;

import android.os.Build;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class StartLiveTypeClickListener implements View.OnClickListener {
    final StartLiveClickListener parent;

    StartLiveTypeClickListener(StartLiveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. A missing tag fails on unboxing and any other type fails on
        // the cast, so both throw.
        int index = (int) v.getTag();
        Logger.logInfo("HomeActivity", "click index = " + index);
        if (index == 0) {
            if (!parent.activity.rlStartRecordPrepareLayout.isMenuOpen()) {
                parent.activity.rlStartRecordPrepareLayout.openMenu(parent.activity);
                parent.activity.rlStartRecordPrepareLayout.setMenuEnabled(true);
            }
        } else {
            if (Build.VERSION.SDK_INT < 18) {
                NetworkUtils.showToast(R.string.cannot_start_live_by_api_low);
            }
        }
    }
}
