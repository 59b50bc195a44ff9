/*
 * Holds the single CameraHelper instance; the JVM creates it thread-safely the first time this
 * class is accessed.
 */
package com.tencent.livedevicedetector.encoder.camera;

class EncoderHolder {

    static final CameraHelper instance = new CameraHelper();

}
