/*
 * One queued frame's width, height and x/y scale factors, taken from CameraHelper.pendingTasks by
 * FrameDispatchRunnable.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * 编码任务对象
 *
 */
class EncodeFrame{
    float scaleX;
    float scaleY;
    int width;            // 图像宽
    int height;           // 图像高
    final CameraHelper encoder;
    
    EncodeFrame(CameraHelper encoder){
        this.encoder = encoder;
    }
}
