/*
 * A task that checkFreeTrafficIp posts to LiveHelper's main-looper handler, so the remember-choice
 * dialog is shown on the main thread.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import com.tencent.qqlivebroadcast.view.dialog.RememberChooseDialog;

class ShowDialogRunnable implements Runnable {

    final LiveHelper helper;

    final RememberChooseDialog dialog;

    ShowDialogRunnable(LiveHelper helper, RememberChooseDialog dialog)
    {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
