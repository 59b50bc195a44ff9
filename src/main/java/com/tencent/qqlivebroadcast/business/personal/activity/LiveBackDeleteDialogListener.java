/*
 * Confirms deleting replays: button 0 passes the adapter's selected pids to the activity's
 * requestLiveInfo and closes the dialog, button 1 only closes it.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class LiveBackDeleteDialogListener implements ButtonDialogCallback {
    final LiveBackVideoActivity liveBackActivity;

    LiveBackDeleteDialogListener(LiveBackVideoActivity LiveBackActivity) {
        this.liveBackActivity = LiveBackActivity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                // Selection is read at confirmation time, not when the dialog opened.
                this.liveBackActivity.requestLiveInfo(this.liveBackActivity.mLiveBackVideoListAdapter.getSelectedPids());
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
        // Every index, even an unlisted one, returns true.
        return true;
    }
}
