/*
 * Handles the buttons of a confirm dialog shown from NoticeSetFragment: button 0 dismisses it and
 * opens the app's system settings page, and button 1 only dismisses it.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

class ExitDialogListener implements ButtonDialogCallback {
    final NoticeSetFragment fragment;
    final ConfirmDialog dialog;

    ExitDialogListener(NoticeSetFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                this.dialog.dismiss();
                NetworkUtils.openAppSettings(this.fragment.getActivity());
                break;
            case 1:
                this.dialog.dismiss();
                break;
        }
        // Returns true for every button; the dismissed dialog is the one captured at construction,
        // not the parameter.
        return true;
    }
}
