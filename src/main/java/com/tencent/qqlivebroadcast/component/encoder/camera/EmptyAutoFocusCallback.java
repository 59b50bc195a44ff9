/*
 * Autofocus callback whose handler does nothing, so a focus run with it reports no result; the
 * stored CameraHelper is never read.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import android.hardware.Camera;

class EmptyAutoFocusCallback implements Camera.AutoFocusCallback{
    final CameraHelper encoder;
    
    EmptyAutoFocusCallback(CameraHelper encoder){
        this.encoder = encoder;
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
