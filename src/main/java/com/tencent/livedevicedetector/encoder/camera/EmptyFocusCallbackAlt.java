/*
 * An autofocus callback that holds its CameraHelper and ignores the success flag and camera it is
 * given.
 */
package com.tencent.livedevicedetector.encoder.camera;

import android.hardware.Camera;

class EmptyFocusCallbackAlt implements Camera.AutoFocusCallback {

    final CameraHelper encoder;

    EmptyFocusCallbackAlt(CameraHelper encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
