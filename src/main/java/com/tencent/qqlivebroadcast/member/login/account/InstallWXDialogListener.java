/*
 * Dialog button callback. It logs every choice under the handler's tag. Only button index 0 asks
 * the handler to open the WX download page for the activity it was built with. Every click returns
 * true, whatever the choice.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class InstallWXDialogListener implements ButtonDialogCallback {
    final LoginCallbackHandler loginCallback;
    final Activity activity;

    InstallWXDialogListener(LoginCallbackHandler loginCallback, Activity activity) {
        this.loginCallback = loginCallback;
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        Logger.logInfo(loginCallback.tag, "install wx dialog callback, choice = " + which);
        switch (which) {
            case 0:
                loginCallback.openWXDownloadPage(activity);
                break;
        }
        return true;
    }
}
