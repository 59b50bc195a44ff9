/*
 * Handles the buttons of the dialog offering to start a live session for pushed PID info: index 0
 * only dismisses, index 1 starts the session at once through the LiveHelper singleton and then
 * dismisses.
 */
package com.tencent.qqlivebroadcast.main;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.business.recorder.c.LiveHelper;
import com.tencent.qqlivebroadcast.component.protocol.bean.PidInfo;
import com.tencent.qqlivebroadcast.push.local.ParcelPidInfo;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

final class PidDialogListener implements ButtonDialogCallback {
    final MainActivity mActivity;
    final ParcelPidInfo mPidInfo;

    PidDialogListener(MainActivity activity, ParcelPidInfo info) {
        this.mActivity = activity;
        this.mPidInfo = info;
    }

    @Override
    public final boolean onButtonClick(Dialog dialog, int buttonIndex) {
        switch (buttonIndex) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                PidInfo pidInfo = this.mPidInfo.toPidInfo();
                // The info is converted twice; the StartLiveListener receives this listener and
                // the first result.
                LiveHelper.getInstance().startLiveNow(this.mPidInfo.toPidInfo(), true, new StartLiveListener(this, pidInfo));
                dialog.dismiss();
                break;
        }
        // Other indexes do nothing; every click is reported handled.
        return true;
    }
}
