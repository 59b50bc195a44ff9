/*
 * Dialog callback that turns a button press into an upload decision: button 0 restarts the task
 * through applyUpload(true), button 1 reports the stored action as an error, and every handled
 * press dismisses the dialog.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class DialogButtonHandler
  implements ButtonDialogCallback
{
  final int action;
  final UploadTask task;

  DialogButtonHandler(UploadTask task, int action)
  {
    this.task = task;
    this.action = action;
  }

  public boolean onButtonClick(Dialog dialog, int buttonId)
  {
    switch (buttonId)
    {
    // Unknown button ids return true without dismissing the dialog.
    default:
      return true;
    case 0:
      this.task.applyUpload(true);
      dialog.dismiss();
      return true;
    case 1:
    }
    this.task.reportError(this.action);
    dialog.dismiss();
    return true;
  }
}
