/*
 * Handles the buttons of the dialog shown when the camera cannot be opened. Every known button
 * dismisses the dialog and finishes the photo activity, and two of them first open the app
 * settings screen.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class CameraErrorDialogListener implements ButtonDialogCallback {
    final TakeIDCardPhotoActivity activity;
    CameraErrorDialogListener(TakeIDCardPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int buttonIndex)
    {
        // Indexes 0 and 2 act the same. Any other index leaves the dialog up, and true is still
        // returned as handled.
        switch(buttonIndex)
        {
            case 0:
                dialog.dismiss();
                NetworkUtils.openAppSettings(activity);
                activity.finish();
                break;
            case 1:
                dialog.dismiss();
                activity.finish();
                break;
            case 2:
                dialog.dismiss();
                NetworkUtils.openAppSettings(activity);
                activity.finish();
                break;
            default:
                break;
        }
        return true;
    }
}
