/*
 * Handles the delete-confirmation dialog: button index 0 deletes every backup video currently
 * selected in the adapter and then closes the dialog, while index 1 only closes it.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.CommonDialogCallBack;

final class DeleteConfirmListener implements CommonDialogCallBack {
    final BackupVideoActivity activity;

    DeleteConfirmListener(BackupVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onButtonClick(Dialog dialog, int index) {
        switch (index) {
            case 0:
                this.activity
                        .deleteBackupVideos(this.activity.mLiveBackVideoListAdapter.getSelectedPaths());
                // fall through to dismiss the dialog
            case 1:
                dialog.dismiss();
                break;
        }

        // Any other index leaves the dialog open; true is returned in every case.
        return true;
    }
}
