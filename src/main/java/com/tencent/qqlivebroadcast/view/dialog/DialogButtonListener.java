/*
 * Maps a dialog button click to a code (positive 0, negative 1, single 2) and passes it with the
 * checkbox state to the dialog's callback; the callback's return decides whether the dialog is
 * dismissed.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class DialogButtonListener implements View.OnClickListener {
    final RememberChooseDialog dialog;

    DialogButtonListener(RememberChooseDialog rememberChooseDialog) {
        this.dialog = rememberChooseDialog;
    }

    @Override
    public void onClick(View view) {
        // Stays true with no callback or an unrecognized view, so such clicks still dismiss.
        boolean flag = true;
        switch (view.getId()) {
            case R.id.positive_button:
                if (this.dialog.mCallBack != null) {
                    flag = this.dialog.mCallBack.onButtonClick(this.dialog, 0, this.dialog.cbRememberChoice.isChecked());
                    break;
                }
                break;
            case R.id.single_button:
                if (this.dialog.mCallBack != null) {
                    flag = this.dialog.mCallBack.onButtonClick(this.dialog, 2, this.dialog.cbRememberChoice.isChecked());
                    break;
                }
                break;
            case R.id.negative_button:
                if (this.dialog.mCallBack != null) {
                    flag = this.dialog.mCallBack.onButtonClick(this.dialog, 1, this.dialog.cbRememberChoice.isChecked());
                    break;
                }
                break;
        }
        // Dismisses only while an owner activity is set and not finishing and the dialog is
        // showing; with no owner activity the dialog stays open.
        if (flag && this.dialog.getOwnerActivity() != null && !this.dialog.getOwnerActivity().isFinishing() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
