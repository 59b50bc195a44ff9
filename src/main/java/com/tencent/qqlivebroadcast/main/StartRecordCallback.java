/*
 * Handles the result of starting a recording from HomeActivity. On success it opens the
 * start-record menu if it is closed and hides the select-video layout. On failure it shows the
 * message as a toast.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class StartRecordCallback implements SpeedTestCallback {
    final HomeActivity activity;

    StartRecordCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Opening happens only when the menu is closed, so a success while it is already open does
        // not open it a second time.
        if (!activity.rlStartRecordPrepareLayout.isMenuOpen()) {
            activity.rlStartRecordPrepareLayout.openMenu(activity);
        }
        activity.rlSelectVideoPrepareLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailed(int errCode, String message) {
        NetworkUtils.showToast(message);
    }
}
