/*
 * Autofocus callback with an empty handler that discards the focus result; the CameraHelper it
 * keeps goes unused.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import android.hardware.Camera;

class SilentAutoFocusCallback implements Camera.AutoFocusCallback{
    final CameraHelper encoder;
    
    SilentAutoFocusCallback(CameraHelper encoder){
        this.encoder = encoder;
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }    
}
