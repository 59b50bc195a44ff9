/*
 * Builds the four detection tasks from one shared set of dependencies. Every task therefore
 * reports to the same ResultListener and drives the same FrameDispatcher. Only the codec task
 * receives the CodecDetectConfig, and only the camera task receives the GL surface view. Each
 * create method returns a new instance.
 */
package com.tencent.livedevicedetector.devicedetector.task;

import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.detector.FrameDispatcher;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.CodecDetectConfig;
import com.tencent.livedevicedetector.recoder.opengl.LiveGLSurfaceView;

public class DetectTaskFactory {
    private ResultListener listener;
    /**
     * The codec and CPU tasks both disable this shared dispatcher in stop(), so stopping one of
     * them while the other runs also affects the one still running.
     */
    private FrameDispatcher detectorManager;
    private CodecDetectConfig codecDetectConfig;
    private LiveGLSurfaceView glSurfaceView;

    public DetectTaskFactory(ResultListener listener, FrameDispatcher detectorManager, CodecDetectConfig codecDetectConfig, LiveGLSurfaceView liveGLSurfaceView) {
        this.listener = listener;
        this.detectorManager = detectorManager;
        this.codecDetectConfig = codecDetectConfig;
        this.glSurfaceView = liveGLSurfaceView;
    }

    public DetectTask createCodecTask() {
        return new MediaCodecDetectTask(listener, detectorManager, codecDetectConfig);
    }

    public DetectTask createCpuTask() {
        return new CpuDetectTask(listener, detectorManager);
    }

    public DetectTask createMemTask() {
        return new MemDetectTask(listener, detectorManager);
    }

    /**
     * Creates an OpenGlDetectTask.
     */
    public DetectTask createCameraTask() {
        return new OpenGlDetectTask(listener, detectorManager, glSurfaceView);
    }
}
