/*
 * Handles the buttons of the blacklist confirm dialog opened by SecuritySetDialog, reading that
 * dialog's package-visible context, manager, type and userInfo. On which 0 it checks the network
 * and, if it is up, asks the manager to apply the type chosen when the prompt was built; which 1
 * only closes. Every path returns true.
 */
package com.tencent.qqlivebroadcast.business.security.dialog;

import android.app.Dialog;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class BlackConfirmListener implements ButtonDialogCallback {
    final SecuritySetDialog dialog;

    BlackConfirmListener(SecuritySetDialog securitySetDialog) {
        this.dialog = securitySetDialog;
    }

    @Override // com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                // Without a network, a toast is shown and the dialog closes without any manager
                // call.
                if (!NetworkUtil.isNetworkAvailable(this.dialog.mContext)) {
                    ToastUtils.showLongResource(this.dialog.mContext, R.string.network_unavailable);
                    dialog.dismiss();
                    break;
                } else {
                    // manager is created in SecuritySetDialog.onCreate, so it is null only if that
                    // dialog never ran onCreate.
                    if (this.dialog.manager != null) {
                        this.dialog.manager.setBlack(this.dialog.type, this.dialog.userInfo);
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
