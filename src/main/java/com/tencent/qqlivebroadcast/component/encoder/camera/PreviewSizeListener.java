/*
 * Callback receiving the video size and the preview size together.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * 预览尺寸变化通知接口
 */
public interface PreviewSizeListener {
    void onSizeChanged(int videoWidth, int videoHeight, int previewWidth, int previewHeight);
}
