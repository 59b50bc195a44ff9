/*
 * Holds the single CameraHelper, built when this class first initializes.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * 通过类加载提供LazyLoad，提供CameraHelper单例访问
 *
 */
class EncoderHolder {

    static final CameraHelper instance = new CameraHelper();
}
