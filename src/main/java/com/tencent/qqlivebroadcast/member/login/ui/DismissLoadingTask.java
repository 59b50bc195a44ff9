/*
 * Closes the shared login loading dialog on the main thread, where
 * LoginDialogHelper.dismissLoading posts it.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.util.Log;

final class DismissLoadingTask implements Runnable {
    @Override
    public void run() {
        try {
            if (LoginDialogHelper.loadingDialog != null && LoginDialogHelper.loadingDialog.isShowing()) {
                Log.i("LoginDialog", "doDismiss");
                LoginDialogHelper.loadingDialog.dismiss();
                // The reference is cleared only after a showing dialog is dismissed; a dialog that
                // is not showing keeps its reference.
                LoginDialogHelper.loadingDialog = null;
            }
        }
        catch (Exception e) {
            Log.e("LoginDialog", e.getMessage());
        }
    }
}
