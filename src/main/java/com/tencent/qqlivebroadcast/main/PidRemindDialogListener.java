/*
 * Handles the buttons of the PID reminder dialog for LiveContainerActivity. Button 0 only
 * dismisses the dialog. Button 1 starts a live with the stored pid info through LiveHelper, then
 * dismisses the dialog. Any other index does nothing.
 */
package com.tencent.qqlivebroadcast.main;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.push.local.ParcelPidInfo;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class PidRemindDialogListener implements ButtonDialogCallback {
    final LiveContainerActivity activity;
    final ParcelPidInfo pidInfo;

    PidRemindDialogListener(LiveContainerActivity activity, ParcelPidInfo pidInfo) {
        this.activity = activity;
        this.pidInfo = pidInfo;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int buttonIndex) {
        switch (buttonIndex) {
            case 0:
                dialog.dismiss();
                break;

            case 1:
                // info is the PidInfo handed to PidRemindCallback for its timing report;
                // startLiveWithPid gets the result of a second toPidInfo call.
                final PidInfo info = this.pidInfo.toPidInfo();
                LiveHelper.getInstance().startLiveWithPid(this.pidInfo.toPidInfo(), true,
                        true, true, new PidRemindCallback(this, info));
                dialog.dismiss();
                break;
            default:
                break;
        }
        // It returns true for every button index.
        return true;
    }
}
