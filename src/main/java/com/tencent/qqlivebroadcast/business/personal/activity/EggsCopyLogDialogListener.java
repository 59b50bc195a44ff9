/*
 * Handles the two buttons of a dialog offering log text: button 0 copies the StringBuilder's
 * contents to the system clipboard and closes, button 1 only closes.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Dialog;
import android.content.ClipboardManager;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class EggsCopyLogDialogListener implements ButtonDialogCallback {
    final EggsActivity eggsActivity;
    final StringBuilder logBuilder;

    EggsCopyLogDialogListener(EggsActivity eggsActivity, StringBuilder stringBuilder) {
        this.eggsActivity = eggsActivity;
        this.logBuilder = stringBuilder;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            // The builder is read at click time, so text appended after the dialog opened is still
            // copied.
            case 0:
                ((ClipboardManager) this.eggsActivity.getSystemService("clipboard")).setText(this.logBuilder.toString());
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
        // True is returned for every index, including ones with no case.
        return true;
    }
}
