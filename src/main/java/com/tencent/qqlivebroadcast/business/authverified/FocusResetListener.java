/*
 * Clears the activity's focusing flag when a tap-to-focus pass ends, whether or not it succeeded,
 * so a later tap can focus again.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.hardware.Camera;

class FocusResetListener implements Camera.AutoFocusCallback {
    final TakeIDCardPhotoActivity activity;
    FocusResetListener(TakeIDCardPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.isFocusing = false;
    }
}
