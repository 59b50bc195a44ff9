/*
 * Closes the clip screen from its dialog the same way for every button: it dismisses the dialog,
 * ends the activity with result code -200 and an empty intent, and returns true for any button
 * index.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class ClipDialogCallback implements ButtonDialogCallback {
    final ClipPictureActivity activity;

    ClipDialogCallback(ClipPictureActivity clippictureactivity) {
        activity = clippictureactivity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int i) {
        dialog.dismiss();
        Intent intent = new Intent();
        activity.setResult(-200, intent);
        activity.finish();
        return true;
    }
}
