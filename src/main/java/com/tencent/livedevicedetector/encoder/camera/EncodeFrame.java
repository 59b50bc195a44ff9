/*
 * A plain holder for a frame's pixel size and horizontal and vertical scale factors, tied to a
 * CameraHelper.
 */
package com.tencent.livedevicedetector.encoder.camera;

class EncodeFrame {

    final CameraHelper encoder;

    int width, height;

    float scaleX, scaleY;

    EncodeFrame(CameraHelper encoder) {
        this.encoder = encoder;
    }

}
