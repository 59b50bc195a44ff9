/*
 * Handles the exit prompt of the profile edit screen: button 0 saves via saveInfo() and stays on
 * the screen, button 1 closes the dialog, hides the keyboard and finishes the activity with a
 * slide-back animation.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class ModifyPersonInfoExitDialogListener implements ButtonDialogCallback {
    final ModifyPersonInfoActivity modifyActivity;

    ModifyPersonInfoExitDialogListener(ModifyPersonInfoActivity person_info_edit_activity) {
        this.modifyActivity = person_info_edit_activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                this.modifyActivity.saveInfo();
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                // The keyboard is hidden while the activity is still running, before finish().
                this.modifyActivity.hideKeyboard();
                this.modifyActivity.finish();
                // Must follow finish() to replace that exit's animation.
                this.modifyActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
        return true;
    }
}
