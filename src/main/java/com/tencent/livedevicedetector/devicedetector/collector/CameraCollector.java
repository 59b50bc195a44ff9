/*
 * Connects the CameraHelper singleton to the detection pipeline. open() passes the preview size
 * and fps to the helper, registers this object to receive preview frames and viewport changes, and
 * then asks the helper to prepare the cameras. When the camera reports the viewport it actually
 * uses, onViewportChanged writes it into the shared VideoParams. Frames that onPreviewFrame
 * forwards later therefore carry that size and format. The lifecycle methods log, delegate to
 * EncoderState, and pause and resume also unlock and lock the camera.
 */
package com.tencent.livedevicedetector.devicedetector.collector;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.FrameCallback;
import com.tencent.livedevicedetector.devicedetector.listener.StatusListener;
import com.tencent.livedevicedetector.encoder.base.EncoderState;
import com.tencent.livedevicedetector.encoder.camera.CameraHelper;
import com.tencent.livedevicedetector.encoder.camera.ViewportListener;
import com.tencent.livedevicedetector.encoder.params.VideoParams;

public class CameraCollector extends EncoderState implements Camera.PreviewCallback, ViewportListener {

    private FrameCallback dataListener;
    private StatusListener detectListener;

    private VideoParams previewParams;

    /**
     * Only the two listeners are checked here. open() and onPreviewFrame both read previewParams
     * without a null check, so a non-null VideoParams is a precondition.
     */
    public CameraCollector(FrameCallback dataListener, StatusListener detectListener, VideoParams previewParams){
        if (dataListener == null || detectListener == null) {
            throw new RuntimeException("AudioCollector has got an empty listener");
        }
        this.dataListener = dataListener;
        this.detectListener = detectListener;

        this.previewParams = previewParams;
    }

    public void open() {
        // Every call goes to the one CameraHelper instance, so the camera settings and listeners
        // touched here belong to that shared object rather than to this collector.
        CameraHelper.getInstance().setConfigure(previewParams.getWidth(), previewParams.getHeight(), previewParams.getFps());
        CameraHelper.getInstance().setCameraListener(detectListener);
        CameraHelper.getInstance().setPreviewCallback(this);
        CameraHelper.getInstance().setCamChangedListener(this);
        // The listeners and configuration are registered before the cameras are prepared.
        CameraHelper.getInstance().prepareCameras();
    }

    @Override
    public void onViewportChanged(int width, int height, int fps, int format) {
        Logger.info("VideoCollector", "onParamChanged, size " + width + "x" + height +
                ", fps " + fps +", pixelFormat " + format);
        if (previewParams != null) {
            previewParams.setWidth(width);
            previewParams.setHeight(height);
            previewParams.setFps(fps);
            // The pixel format is stored in the quality slot, and onPreviewFrame reads it back
            // from there as the frame format.
            previewParams.setQuality(format);
        }
    }

    @Override
    public synchronized void startIfIdle() {
        Logger.info("VideoCollector", "start");
        super.startIfIdle();
    }

    @Override
    public synchronized void stop() {
        Logger.info("VideoCollector", "stop");
        super.stop();
    }

    @Override
    public synchronized void pause() {
        Logger.info("VideoCollector", "pause");
        // The shared state is paused first, and then the camera is unlocked through the helper.
        super.pause();
        // 摄像头预览停止预览
        CameraHelper.getInstance().unlockCamera();
    }

    @Override
    public synchronized void resume() {
        Logger.info("VideoCollector", "resume");
        super.resume();
        // 摄像头恢复预览监听
        CameraHelper.getInstance().lockCamera();
    }

    /**
     * Releases the camera through the shared helper; EncoderState's own state is left as it is.
     */
    public synchronized void releaseEncoder() {
        CameraHelper.getInstance().releaseCamera();
    }

    public void setPreviewTexture(SurfaceTexture surface) {
        CameraHelper.getInstance().setSurfaceTexture(surface);
    }

    public void stopPreview() {
        CameraHelper.getInstance().destroyPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (dataListener != null) {
            // Each buffer is forwarded with its full byte length and with the width, height and
            // format currently in previewParams. The last two arguments are always 0 and false.
            dataListener.onVideoFrame(data,
                                      data.length,
                                      previewParams.getWidth(),
                                      previewParams.getHeight(),
                                      previewParams.getQuality(),
                                      0, false);
        }
    }

}
