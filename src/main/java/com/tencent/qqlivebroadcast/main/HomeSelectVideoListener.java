/*
 * Live-state callback for HomeActivity's video-selection flow: success hides the select-video
 * prepare layout, and a failure code picks a fallback.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

import com.tencent.qqlivebroadcast.business.recorder.views.LiveStateCallback;

class HomeSelectVideoListener implements LiveStateCallback {
    final HomeActivity activity;

    HomeSelectVideoListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.rlSelectVideoPrepareLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailed(int errCode, String message) {
        // Code 0 starts local recording and code 1 opens the video chooser; any other code is
        // ignored.
        switch (errCode) {
            case 0:
                activity.startLocalRecord();
                break;
            case 1:
                activity.openVideoChooser();
                break;
        }
    }
}
