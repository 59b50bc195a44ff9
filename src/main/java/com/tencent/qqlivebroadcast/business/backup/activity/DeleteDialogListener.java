/*
 * Handles the delete confirmation dialog: index 0 deletes the adapter's selected keys through the
 * activity and closes the dialog, and index 1 only closes it.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class DeleteDialogListener implements ButtonDialogCallback {
    final BackupVideoActivity activity;

    DeleteDialogListener(BackupVideoActivity backupvideoactivity) {
        activity = backupvideoactivity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int index) {
        switch (index) {
            case 0:
                activity.deleteVideos(activity.mLiveBackVideoListAdapter.getSelectedKeys());
                dialog.dismiss();
                break;

            case 1:
                dialog.dismiss();
                break;
        }
        // Returns true for every index, including indexes that neither case handles.
        return true;
    }
}
