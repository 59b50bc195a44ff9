/*
 * Second confirmation dialog on the profile edit screen: button 0 dismisses and then calls
 * submitInfo(), button 1 dismisses and hides the keyboard, leaving the user on the screen.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class ModifyPersonInfoLogoutDialogListener implements ButtonDialogCallback {
    final ModifyPersonInfoActivity modifyActivity;

    ModifyPersonInfoLogoutDialogListener(ModifyPersonInfoActivity person_info_edit_activity) {
        this.modifyActivity = person_info_edit_activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                this.modifyActivity.submitInfo();
                break;
            case 1:
                dialog.dismiss();
                // Unlike the exit dialog, cancelling here does not finish the activity.
                this.modifyActivity.hideKeyboard();
                break;
        }
        return true;
    }
}
