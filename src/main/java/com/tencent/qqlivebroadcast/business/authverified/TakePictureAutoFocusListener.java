/*
 * Runs after the focus pass started by the shutter button. A successful focus triggers the capture
 * with only a JPEG callback, and a failed focus captures nothing.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.hardware.Camera;

import com.tencent.qqlivebroadcast.log.Logger;

class TakePictureAutoFocusListener implements Camera.AutoFocusCallback {
    final TakeIDCardPhotoActivity activity;
    TakePictureAutoFocusListener(TakeIDCardPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        Logger.logInfo("TakeIDCardPhotoActivity", "onAutoFocus : "+success);
        if(success)
        {
            try
            {
                activity.mCamera.takePicture(null, null, new PictureSaveCallback(this));
            }
            catch (Throwable t)
            {
                Logger.logError("TakeIDCardPhotoActivity", t);
            }
        }
        // Cleared in every case so the button works again, even though the capture itself may
        // still be in progress.
        activity.isTaking = false;
    }
}
