/*
 * Forwards the camera's autofocus success flag to the FocusListener held by the CameraHelper's
 * flashListener reference.
 */
package com.tencent.livedevicedetector.encoder.camera;

import android.hardware.Camera;

class FocusNotifyCallback implements Camera.AutoFocusCallback {

    final CameraHelper encoder;

    FocusNotifyCallback(CameraHelper encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Both the reference and its target must be present; otherwise the result is silently
        // dropped.
        if (encoder.flashListener != null && encoder.flashListener.get() != null) {
            ((FocusListener) encoder.flashListener.get()).onAutoFocusResult(success);
        }
    }
}
