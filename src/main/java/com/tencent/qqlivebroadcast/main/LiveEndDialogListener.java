/*
 * Handles the buttons of a dialog on LiveContainerActivity. Button 0 dismisses the dialog, reports
 * that the user ended the live with type DOUBLE_CLICK, and stops the living fragment's recording
 * layout. Button 1 only dismisses the dialog.
 */
package com.tencent.qqlivebroadcast.main;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.UserEndType;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class LiveEndDialogListener implements ButtonDialogCallback {
    final LiveContainerActivity activity;

    LiveEndDialogListener(LiveContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int buttonIndex) {
        switch (buttonIndex) {
            case 0:
                dialog.dismiss();
                RecorderReportWrapper.reportUserEndLive(UserEndType.DOUBLE_CLICK);
                activity.mLivingFragment.stopRecordLayout();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
        // It returns true for every button index; indexes other than 0 and 1 leave the dialog
        // open.
        return true;
    }
}
