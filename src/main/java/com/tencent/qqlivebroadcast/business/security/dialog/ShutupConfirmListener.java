/*
 * Handles the buttons of the shutup confirm dialog opened by SecuritySetDialog. On which 0 it
 * checks the network and, if it is up, asks that dialog's manager to apply the type chosen when
 * the prompt was built, using its userInfo, pid and actorVuid. Which 1 only closes the dialog, and
 * every path returns true.
 */
package com.tencent.qqlivebroadcast.business.security.dialog;

import android.app.Dialog;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class ShutupConfirmListener implements ButtonDialogCallback {
    final SecuritySetDialog dialog;

    ShutupConfirmListener(SecuritySetDialog securitySetDialog) {
        this.dialog = securitySetDialog;
    }

    @Override // com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                // Without a network, a toast is shown and the dialog closes; no request is sent.
                if (!NetworkUtil.isNetworkAvailable(this.dialog.mContext)) {
                    ToastUtils.showLongResource(this.dialog.mContext, R.string.network_unavailable);
                    dialog.dismiss();
                    break;
                } else {
                    if (this.dialog.manager != null) {
                        // showShutupDialog set type to 1 or 2 just before this dialog was shown.
                        this.dialog.manager.setShutUp(this.dialog.type, this.dialog.userInfo, this.dialog.pid, this.dialog.actorVuid);
                    }
                    dialog.dismiss();
                    break;
                }
            case 1:
                dialog.dismiss();
                break;
        }
        return true;
    }
}
