/*
 * Creates and shows the login loading dialog on the main thread, for the context passed to
 * LoginDialogHelper.showLoading.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.content.Context;
import android.util.Log;

import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

final class ShowLoadingTask implements Runnable {
    final Context context;

    ShowLoadingTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // A null context does nothing, and any existing dialog stays as it is.
            if (context != null) {
                Log.i("LoginDialog", "doShowLoading");
                // Any earlier dialog is dismissed first, so replacing the shared reference leaves
                // no dialog on screen without a handle to close it.
                if (LoginDialogHelper.loadingDialog != null)
                    LoginDialogHelper.loadingDialog.dismiss();

                LoginDialogHelper.loadingDialog = new ProgressDialog2(context, "");

                LoginDialogHelper.loadingDialog.show();
            }
        }
        catch (Exception e) {
            Log.e("LoginDialog", e.getMessage());
        }
    }
}
