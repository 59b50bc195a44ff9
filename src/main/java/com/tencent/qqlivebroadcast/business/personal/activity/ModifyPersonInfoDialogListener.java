/*
 * Button handler for a dialog on the profile edit screen: button 0 dismisses the dialog; other
 * indexes do nothing but still return true.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class ModifyPersonInfoDialogListener implements ButtonDialogCallback {
    final ModifyPersonInfoActivity modifyActivity;

    ModifyPersonInfoDialogListener(ModifyPersonInfoActivity person_info_edit_activity) {
        this.modifyActivity = person_info_edit_activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
        }
        return true;
    }
}
