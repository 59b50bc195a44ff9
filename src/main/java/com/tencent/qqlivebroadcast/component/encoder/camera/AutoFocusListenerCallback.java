/*
 * Forwards each camera autofocus result to CameraHelper.stateListener's onFocusResult. The result
 * is dropped when that holder is null or its get() returns null.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import android.hardware.Camera;

class AutoFocusListenerCallback implements Camera.AutoFocusCallback{
    final CameraHelper encoder;
    
    AutoFocusListenerCallback(CameraHelper encoder){
        this.encoder = encoder;
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if(encoder.stateListener != null && encoder.stateListener.get() != null){
            encoder.stateListener.get().onFocusResult(success);
        }
    }
}
