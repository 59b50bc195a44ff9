/*
 * Handles the buttons of an upload error dialog for one task: button 0 calls applyUpload(true),
 * button 1 sets the task state to 4 and passes the stored error code to its native uploader, and
 * either button dismisses the dialog.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

final class UploadErrorDialogListener implements ButtonDialogCallback {
    final int errCode;
    final UploadTask task;

    UploadErrorDialogListener(UploadTask uploadTask, int errCode) {
        this.task = uploadTask;
        this.errCode = errCode;
    }

    @Override // com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback
    public final boolean onButtonClick(Dialog dialog, int buttonId) {
        switch (buttonId) {
            case 0:
                this.task.applyUpload(true);
                dialog.dismiss();
                break;
            case 1:
                this.task.state = 4;
                this.task.nativeUploader.onEvent(this.task.taskId, 4, 100001L, this.errCode);
                dialog.dismiss();
                break;
        }
        // Other button ids do nothing and leave the dialog open, but still report the click as
        // handled.
        return true;
    }
}
