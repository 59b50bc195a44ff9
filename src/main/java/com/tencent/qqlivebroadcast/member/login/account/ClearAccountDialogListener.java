/*
 * Dialog button callback. Only button index 2 clears the stored login data for the account string
 * it was built with and opens the login startup screen. Every other index does nothing, and every
 * click returns true.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class ClearAccountDialogListener implements ButtonDialogCallback {
    final LoginCallbackHandler loginCallback;
    final String userAccount;

    ClearAccountDialogListener(LoginCallbackHandler loginCallback, String userAccount) {
        this.loginCallback = loginCallback;
        this.userAccount = userAccount;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 2:
                loginCallback.clearUserAndGotoMainActivity(userAccount);
                break;
        }
        return true;
    }
}
