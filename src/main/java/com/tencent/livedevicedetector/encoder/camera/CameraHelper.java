/*
 * Drives the legacy Android Camera API from one background message thread. Each public method
 * wraps a request in an EncodeFrame and queues it: the type goes in width, an integer argument in
 * height, and float arguments in scaleX and scaleY. handleMessage then runs each request by type,
 * so camera work leaves the caller's thread. prepareCameras probes both cameras and builds a list
 * of preview sizes, which must exist before lockCamera for them to be applied. lockCamera then
 * opens one camera, applies parameters and starts its preview, while unlockCamera or releaseCamera
 * tears it down. The open camera, cameraOpened, cameraId and supportedSizes are shared by every
 * handler, and listeners are held weakly.
 */
package com.tencent.livedevicedetector.encoder.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.StatusListener;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.livedevicedetector.encoder.base.NativeDataReporter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Most camera state is read and written by handleMessage and the private helpers it calls, while
 * the public setters write configuration and listener fields from whatever thread calls them.
 */
public class CameraHelper {

    //list of camera's size 摄像头支持的视频尺寸大小
    private List<AspectRatio> supportedSizes = new ArrayList<>();
    //true if current camera is on
    private boolean cameraOpened = false;
    private boolean previewActive = false;
    // listener notified of the final preview size, fps and format
    private WeakReference<ViewportListener> camChangedListener;
    // receives the preview frames
    private WeakReference<Camera.PreviewCallback> previewCallback;

    /**
     * Held weakly like the listeners: if the caller drops its SurfaceTexture, startPreview finds
     * get() null, attaches no texture and still starts the preview.
     */
    private WeakReference<SurfaceTexture> previewTexture;

    /**
     * Returns the instance held by EncoderHolder; because the package-private constructor starts
     * the message thread, each construction creates one more thread.
     */
    public static CameraHelper getInstance() {
        return EncoderHolder.instance;
    }

    /**
     * The single open Camera, or null; safeOpenCamera replaces it and releaseCameraAndPreview
     * nulls it.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private WeakReference<StatusListener> cameraListener;
    /**
     * Current zoom step, moved by one per zoomCamera call and clamped to [minZoom, maxZoom]; it is
     * a float but is truncated to int when applied.
     */
    private float zoomFactor;
    /**
     * 0 selects the back camera and 1 the front, matching the Camera.CameraInfo facing constants;
     * MSG_LOCK_CAMERA and postSetParameters update it.
     */
    private int cameraId = 0;

    public boolean isFrontCamera() {
        return cameraId == 1;
    }

    /**
     * Last flash state chosen by toggleFlash and passed to onFocusLocked; turnOffFlash does not
     * reset it.
     */
    private boolean flashOn = false;
    /**
     * Result of the latest open attempt per facing, set by safeOpenCamera and detectCameras;
     * detectCameras uses them to choose which size list and status to report.
     */
    private boolean frontOpened = false;
    private boolean backOpened = false;

    /**
     * Null is ignored, so a listener once set cannot be cleared here; it is held weakly, so the
     * caller must keep its own reference or status callbacks are silently skipped.
     */
    public void setCameraListener(StatusListener listener) {
        Logger.warn(TAG, "setCameraListener, " + listener);
        if (listener != null) {
            cameraListener = new WeakReference<StatusListener>(listener);
        }
    }

    /**
     * Receives the flash state through onFocusLocked, autofocus outcomes through
     * onAutoFocusResult, and through onFocusingChanged whether the front camera became active.
     */
    WeakReference<FocusListener> flashListener;

    /**
     * Starts with the back camera selected and launches the message thread at once, so requests
     * can be queued right after construction.
     */
    CameraHelper() {
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        startLooper();
    }

    private static final String TAG = "CameraHelper";

    /**
     * Requested preview size and frame rate from setConfigure, consumed on the next open by
     * getSuitableSize and getSuitableFps, and used as the fps fallback in postSetParameters.
     */
    private int previewWidth;
    private int previewHeight;
    private int previewFps;
    /**
     * maxZoom comes from the camera parameters in adjustWhiteBalanceAndFps; minZoom is not
     * assigned in this class and stays 0, the lower clamp in zoomCamera.
     */
    private int maxZoom;
    private int minZoom;

    public void setCamChangedListener(ViewportListener viewportListener) {
        Logger.warn(TAG, "setCamChangedListener, " + viewportListener);
        if (viewportListener != null) {
            camChangedListener = new WeakReference<>(viewportListener);
        }
    }

    /**
     * Only stores the values; a camera that is already open keeps its size and rate until it is
     * opened again through lockCamera.
     */
    public void setConfigure(int width, int height, int fps) {
        Logger.warn(TAG, "setConfigure, " + width + " x " + height + ", fps " + fps);
        previewWidth = width;
        previewHeight = height;
        previewFps = fps;
    }

    /**
     * Held weakly and ignored when null; it is attached in preSetParameters and again in
     * startPreview, and releaseCameraAndPreview detaches it from the camera but keeps the
     * reference for the next open.
     */
    public void setPreviewCallback(Camera.PreviewCallback cb) {
        Logger.warn(TAG, "setPreviewCallback");
        if (cb != null) {
            previewCallback = new WeakReference<>(cb);
        }
    }

    /**
     * Null is ignored; otherwise the texture is kept and a start-preview request is queued. If no
     * camera is open at that moment, startPreview throws an IOException that handleMessage prints
     * and drops, and the texture is attached later when openCameraById starts the preview.
     */
    public void setSurfaceTexture(SurfaceTexture tex) {
        Logger.warn(TAG, "setSurfaceTexture, " + tex);
        if (tex == null) {
            return;
        }
        previewTexture = new WeakReference<>(tex);

        EncodeFrame f = new EncodeFrame(this);
        f.width = MSG_START_PREVIEW;
        enqueueMessage(f);
    }

    /**
     * Stops frames without releasing the camera; cameraOpened stays true, so a later start-preview
     * request stops and restarts the preview on the same camera.
     */
    public void destroyPreview() {
        Logger.warn(TAG, "destroyPreview");
        EncodeFrame f = new EncodeFrame(this);
        f.width = MSG_STOP_PREVIEW;
        enqueueMessage(f);
    }

    /**
     * The cameraOpened check runs on the caller's thread; detection itself runs on the message
     * thread and finishes with the camera released.
     */
    public void prepareCameras() {
        Logger.warn(TAG, "prepareCameras");
        if (cameraOpened) {
            Logger.warn(TAG, "prepareCameras, already opened");
        } else {
            EncodeFrame f = new EncodeFrame(this);
            f.width = MSG_DETECT_CAMERA;
            enqueueMessage(f);
        }
    }

    /**
     * The current cameraId is captured now as the argument and written back by the handler before
     * opening; asking for an id that is already open does nothing.
     */
    public void lockCamera() {
        Logger.warn(TAG, "lockCamera");
        EncodeFrame f = new EncodeFrame(this);
        f.width = MSG_LOCK_CAMERA;
        f.height = cameraId;
        enqueueMessage(f);
    }

    /**
     * Same effect as releaseCamera: both requests turn the flash off and release the camera and
     * its preview.
     */
    public void unlockCamera() {
        Logger.warn(TAG, "unlockCamera");
        EncodeFrame f = new EncodeFrame(this);
        f.width = MSG_UNLOCK_CAMERA;
        enqueueMessage(f);
    }

    public void releaseCamera() {
        Logger.warn(TAG, "releaseCamera");
        EncodeFrame f = new EncodeFrame(this);
        f.width = MSG_RELEASE_CAMERA;
        enqueueMessage(f);
    }

    /**
     * Request types carried in EncodeFrame.width; MSG_EXIT is never placed in the queue,
     * enqueueMessage clears the pending requests instead.
     */
    private static final int MSG_EXIT = -1;
    private static final int MSG_OPEN_CAMERA = 0;
    private static final int MSG_TURN_ON_OFF_FLASH = 4;
    private static final int MSG_SET_CAMERA_DEGREE = 6;
    private static final int MSG_DETECT_CAMERA = 9;
    private static final int MSG_UNLOCK_CAMERA = 10;
    private static final int MSG_FLASH_TOGGLE = 11;
    private static final int MSG_RELEASE_CAMERA = 12;
    private static final int MSG_LOCK_CAMERA = 13;
    private static final int MSG_DO_FOCUS = 14;
    private static final int MSG_ZOOM_CAMERA = 15;
    private static final int MSG_STOP_ZOOM = 16;
    private static final int MSG_START_PREVIEW = 17;
    private static final int MSG_STOP_PREVIEW = 18;

    /**
     * Display rotation in degrees, applied by preSetParameters and setCameraDegree; doFocus swaps
     * its axes when it is 90 or 270.
     */
    private int displayDegree = 90;

    /**
     * Dispatches on msg.width; null and unknown types are ignored. A RuntimeException that a
     * helper does not catch, such as the unsupported-format exception from postSetParameters,
     * propagates out of this method.
     */
    void handleMessage(final EncodeFrame msg) {
        if (msg == null) {
            return;
        }
        final int msgType = msg.width;
        switch (msgType) {
            case MSG_OPEN_CAMERA:
                openCameraById(msg.height);
                break;
            case MSG_SET_CAMERA_DEGREE:
                setCameraDegree(msg.height);
                break;
            // This type only turns the flash off; switching between torch and off uses
            // MSG_FLASH_TOGGLE.
            case MSG_TURN_ON_OFF_FLASH:
                turnOffFlash();
                break;
            case MSG_FLASH_TOGGLE:
                toggleFlash();
                break;
            case MSG_ZOOM_CAMERA:
                zoomCamera(msg.scaleX);
                break;
            // cameraId is set before opening so the already-open check in openCameraById compares
            // against the requested id; if the open fails, cameraId still holds the new id.
            case MSG_LOCK_CAMERA:
                cameraId = msg.height;
                openCameraById(cameraId);
                break;
            case MSG_DETECT_CAMERA:
                detectCameras();
                break;
            case MSG_UNLOCK_CAMERA:
                // turnOffFlash runs here and again inside releaseCameraAndPreview; each catches
                // its own exceptions.
                turnOffFlash();
                releaseCameraAndPreview();
                break;
            case MSG_RELEASE_CAMERA:
                turnOffFlash();
                releaseCameraAndPreview();
                break;
            case MSG_DO_FOCUS:
                doFocus(msg.scaleX, msg.scaleY);
                break;
            case MSG_STOP_ZOOM:
                stopZoom();
                break;
            // Reuses whatever camera and id are current; with no camera open the IOException below
            // is the expected path.
            case MSG_START_PREVIEW:
                try {
                    startPreview(camera, cameraId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Only stops frames; the camera stays open and cameraOpened is unchanged.
            case MSG_STOP_PREVIEW:
                if (cameraOpened && camera != null) {
                    camera.stopPreview();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pending requests, guarded by queueLock; enqueueMessage appends and wakes waiters with
     * notifyAll.
     */
    List<EncodeFrame> messageQueue = new ArrayList<>();

    Object queueLock = new Object();

    private void enqueueMessage(EncodeFrame yuvFrame) {
        if (yuvFrame == null) {
            return;
        }

        synchronized (queueLock) {
            // MSG_EXIT drops every pending request, is not itself added, and issues no notifyAll.
            if (yuvFrame.width == MSG_EXIT) {
                //need to clear the queue
                messageQueue.clear();
            } else {
                messageQueue.add(yuvFrame);
                queueLock.notifyAll();
            }
        }
    }

    /**
     * Set true before the message thread starts; this class never clears it.
     */
    boolean looperRunning = false;

    private void startLooper() {
        Logger.warn(TAG, "startLooper");
        looperRunning = true;

        new Thread(new EncodeLoop(this)).start();
    }

    // 获取camera
    private boolean openCameraById(int id) {
        // Opens the camera, applies parameters and starts the preview in that order, returning
        // true at once when that id is already open. Only IOException is caught here, so a
        // RuntimeException from preSetParameters or postSetParameters propagates. If startPreview
        // fails, the camera object stays open while cameraOpened remains false.
        Logger.info(TAG, "onOpenCameraById, id " + id);

        boolean ret = true;

        if (cameraId == id && cameraOpened) {
            Logger.info(TAG, "onOpenCameraById, camera has opened!");
            return true;
        }
        try {
            ret = safeOpenCamera(id);
            if (!ret) {
                return ret;
            }

            // 设置预览参数
            preSetParameters(camera, id);

            // 开启预览
            ret = startPreview(camera, id);
            if (!ret) {
                return ret;
            }
            Logger.info(TAG, "onOpenCameraById, finished, success");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(TAG, "onOpenCameraById, finished, failed");
            ret = false;
        }
        return ret;
    }

    // 守护模式打开camera
    private boolean safeOpenCamera(int id) {
        // Releases any open camera first, since only one Camera reference is kept; any id other
        // than the front facing value opens the back camera. An exception from Camera.open, for
        // example when the camera is already in use, becomes false.
        Logger.info(TAG, "onSafeCameraOpen, id " + id);
        boolean qOpened = false;

        try {
            releaseCameraAndPreview();

            if (id == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                qOpened = (camera != null);
                frontOpened = qOpened;
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                qOpened = (camera != null);
                backOpened = qOpened;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Camera.open exception");
            e.printStackTrace();
            qOpened = false;
        }
        Logger.info(TAG, "onSafeCameraOpen, opened " + qOpened);
        return qOpened;
    }

    // 设置相机角度
    private void setCameraDegree(int degree) {
        // The degree is stored even when no camera is open, so the next preSetParameters applies
        // it.
        Logger.info(TAG, "onSetCameraDegree, " + degree);
        displayDegree = degree;
        try {
            if (camera != null) {
                camera.setDisplayOrientation(degree);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开启／关闭闪光灯
    private void toggleFlash() {
        // Acts only for the back camera while it is open. An autofocus is started and then
        // cancelled in finally before the flash mode is read. Torch turns to off and any other
        // non-empty mode turns to torch, while an empty or null mode leaves both the mode and
        // flashOn unchanged yet still notifies the listener with the old flashOn.
        Logger.info(TAG, "onTureOnOrOffFlash");
        if (isFrontCamera()) {
            return;
        }
        if (!cameraOpened || camera == null) {
            return;
        }
        try {
            camera.autoFocus(new EmptyFocusCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            camera.cancelAutoFocus();
        }
        final Camera.Parameters mCameraParameters = camera.getParameters();
        if (mCameraParameters != null) {
            final String flashMode = mCameraParameters.getFlashMode();
            if (!TextUtils.isEmpty(flashMode)) {
                if (Camera.Parameters.FLASH_MODE_TORCH.equalsIgnoreCase(flashMode)) {
                    mCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    flashOn = false;
                } else {
                    mCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    flashOn = true;
                }
            }
            if (flashListener != null && flashListener.get() != null) {
                flashListener.get().onFocusLocked(flashOn);
            }
        }
        camera.setParameters(mCameraParameters);
        try {
            // After the parameters are written, a second autofocus is started with
            // EmptyFocusCallbackAlt; a failure is only printed.
            camera.autoFocus(new EmptyFocusCallbackAlt(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 对焦
    private void doFocus(float centerX, float centerY) {
        // Reports false when no camera is open, true at once for the front camera, and false on
        // any exception; otherwise FocusNotifyCallback delivers the result. If camera is null or
        // supports no focus areas, no result is reported at all.
        Logger.info(TAG, "onDoFocus, position: (" + centerX + ", " + centerY + ")");
        if (!cameraOpened) {
            if (flashListener != null && flashListener.get() != null) {
                flashListener.get().onAutoFocusResult(false);
            }
            Logger.error(TAG, "onDoFocus, camera is not opened!");
            return;
        }
        if (cameraId == 1) {
            Logger.info(TAG, "onDoFocus, front camera focus is always ok");
            if (flashListener != null && flashListener.get() != null) {
                flashListener.get().onAutoFocusResult(true);
            }
            return;
        }

        try {
            float temp = 0.f;

            // Each coordinate from 0 to 1 maps linearly onto the -1000 to 1000 camera area range;
            // at 90 or 270 degrees the two are swapped to line up with the rotated camera
            // coordinates.
            if (displayDegree == 90 || displayDegree == 270) {
                temp = centerX;
                centerX = centerY;
                centerY = temp;
            }

            if (camera != null) {
                Camera.Parameters params = camera.getParameters();

                if (params != null && params.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> listFocusArea = new ArrayList<>();

                    // Example: centerX 0.25 gives 2000*0.25-1000 = -500, and 0.99 gives 980.
                    final int mFocusRectX = (int) (2000.0f * centerX - 1000);
                    final int mFocusRectY = (int) (2000.0f * centerY - 1000);
                    final int mFocusRectW = 60;

                    Logger.info(TAG, "onDoFocus, center (" + mFocusRectX + ", " + mFocusRectY + ")");

                    // A 120-unit square around the point, clipped to the -1000..1000 bounds; for a
                    // center of 980 the right edge is min(1000, 1040) = 1000, so the box shrinks
                    // at the border.
                    Rect focusRect = new Rect(
                            Math.max(-1000, mFocusRectX - mFocusRectW),
                            Math.max(-1000, mFocusRectY - mFocusRectW),
                            Math.min(1000, mFocusRectX + mFocusRectW),
                            Math.min(1000, mFocusRectY + mFocusRectW));

                    // Weight 1000 is the top of the 1 to 1000 range that Camera.Area accepts.
                    listFocusArea.add(new Camera.Area(focusRect, 1000));

                    try {
                        params.setFocusAreas(listFocusArea);
                    } catch (Throwable e) {
                        Logger.info(TAG, "onDoFocus exception occurs when setFocusAreas");
                    }

                    // Metering uses a wider 160-unit square around the same center and is set only
                    // when the camera supports metering areas; a failed setter is logged and the
                    // focus request still goes ahead.
                    if (params.getMaxNumMeteringAreas() > 0) {
                        List<Camera.Area> listMeteringArea = new ArrayList<>();
                        final int mMeterRectW = 80;

                        Rect meteringRect = new Rect(Math.max(-1000, mFocusRectX - mMeterRectW),
                                Math.max(-1000, mFocusRectY - mMeterRectW),
                                Math.min(1000, mFocusRectX + mMeterRectW),
                                Math.min(1000, mFocusRectY + mMeterRectW));
                        listMeteringArea.add(new Camera.Area(meteringRect, 1000));

                        try {
                            params.setMeteringAreas(listMeteringArea);
                        } catch (Throwable e) {
                            Logger.info(TAG, "onDoFocus exception occurs when setMeteringAreas");
                        }
                    }

                    // Parameters are written and autofocus starts only after both areas are
                    // prepared; a failure here reports false to the listener.
                    try {
                        camera.setParameters(params);
                        camera.autoFocus(new FocusNotifyCallback(this));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger.error(TAG, "onDoFocus exception occurs when setFocusAreas");
                        if (flashListener != null && flashListener.get() != null) {
                            flashListener.get().onAutoFocusResult(false);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(TAG, "onDoFocus exception occurs");
            if (flashListener != null && flashListener.get() != null) {
                flashListener.get().onAutoFocusResult(false);
            }
        }
    }

    /**
     * Writes FLASH_MODE_OFF without checking which flash modes are supported; any exception is
     * printed and ignored, and flashOn is left as it was.
     */
    private void turnOffFlash() {
        if (camera != null) {
            try {
                final Camera.Parameters mCameraParameters = camera.getParameters();
                if (mCameraParameters != null) {
                    mCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(mCameraParameters);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 停止放大动画
    private void stopZoom() {
        // Stops a smooth zoom started by zoomCamera; errors are only printed.
        Logger.info(TAG, "onStopZoom");
        try {
            if (camera != null) {
                camera.stopSmoothZoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 释放预览
    private void releaseCameraAndPreview() {
        // cameraOpened is cleared first so it reads false even if the release throws. The frame
        // callback is detached before stopPreview and release so no frames reach it during
        // teardown; if a step throws, camera keeps its old reference.
        Logger.info(TAG, "onReleaseCameraAndPreview, camera " + camera);
        cameraOpened = false;
        try {
            if (camera != null) {
                turnOffFlash();

                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            Logger.info(TAG, "onReleaseCameraAndPreview exception");
            e.printStackTrace();
        }
        Logger.info(TAG, "onReleaseCameraAndPreview finished");
    }

    // 相机放大
    public void zoomCamera(float scaleX) {
        // Moves one zoom step in the direction of scaleX's sign, with 0 counting as zoom in, then
        // clamps to [minZoom, maxZoom] and applies it, smoothly when supported or else through
        // setZoom. Example: zoomFactor 3 with maxZoom 3 and scaleX 0.5 gives 4, clamped back to 3.
        // It is public, so it can also run outside the message thread.
        Logger.info(TAG, "onZoomCamera, scale " + scaleX);

        try {
            float val = (scaleX >= 0 ? 1.0f : -1.0f);
            // 首先看camera是否支持缩放
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();

                if (params != null) {
                    if (params.isSmoothZoomSupported()) {
                        zoomFactor += val;
                        if (zoomFactor > maxZoom) {
                            zoomFactor = maxZoom;
                        }
                        if (zoomFactor < minZoom) {
                            zoomFactor = minZoom;
                        }
                        Logger.info(TAG, "onZoomCamera, support smooth zoom, finally factor " + zoomFactor);
                        camera.startSmoothZoom((int) zoomFactor);
                    } else if (params.isZoomSupported()) {
                        zoomFactor += val;
                        if (zoomFactor > maxZoom) {
                            zoomFactor = maxZoom;
                        }
                        if (zoomFactor < minZoom) {
                            zoomFactor = minZoom;
                        }
                        Logger.info(TAG, "onZoomCamera, support common zoom, finally factor " + zoomFactor);
                        params.setZoom((int) zoomFactor);
                        camera.setParameters(params);
                    } else {
                        Logger.info(TAG, "onZoomCamera, do not support zoom");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在camra开启之前设置一些参数设置
    private void preSetParameters(Camera mCamera, int curCameraId) {
        // Applies parameters in three setParameters rounds, re-reading them before each, so a
        // rejected group does not block the others: first size and focus, then white balance and
        // fps, then exposure. Each getParameters is retried once on RuntimeException, and a second
        // failure propagates.
        Logger.info(TAG, "preSetParameters");

        Camera.Parameters mCameraParameters;

        try {
            mCameraParameters = mCamera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
            mCameraParameters = mCamera.getParameters();
        }

        adjustSizeAndFocusMode(mCameraParameters, curCameraId, true);

        // If the camera rejects size plus focus mode, the same parameter object is adjusted again
        // with adjustFocus false and written once more; a second failure is only logged.
        try {
            mCamera.setParameters(mCameraParameters);
        } catch (Throwable e) {
            Logger.error(TAG, "set width/height/focus mode exception, try do not set focus mode!!!");
            e.printStackTrace();
            adjustSizeAndFocusMode(mCameraParameters, curCameraId, false);
            try {
                mCamera.setParameters(mCameraParameters);
            } catch (Throwable e1) {
                Logger.error(TAG, "set only width/height exception, width and height Exception!!!");
                e1.printStackTrace();
            }
        }

        try {
            mCameraParameters = mCamera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
            mCameraParameters = mCamera.getParameters();
        }

        adjustWhiteBalanceAndFps(mCameraParameters, curCameraId, true);

        // On rejection, a second pass skips the fps step and the write is retried.
        try {
            mCamera.setParameters(mCameraParameters);
        } catch (RuntimeException e) {
            Logger.error(TAG, "setWhiteBalanceAndFps with stable fps failed, try again");
            adjustWhiteBalanceAndFps(mCameraParameters, curCameraId, false);

            try {
                mCamera.setParameters(mCameraParameters);
            } catch (RuntimeException e1) {
                Logger.error(TAG, "setWhiteBalanceAndFps error again, print Error StackTrace");
                e1.printStackTrace();
            }
        }

        try {
            mCameraParameters = mCamera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
            mCameraParameters = mCamera.getParameters();
        }

        // ================================= for exposure
        final int minExposureStep = mCameraParameters.getMinExposureCompensation();
        final int maxExposureStep = mCameraParameters.getMaxExposureCompensation();
        Logger.warn(TAG, "setExposure, range[" + minExposureStep + ", " + maxExposureStep + "], current " + mCameraParameters.getExposureCompensation());
        // Midpoint of the compensation range, truncated toward zero: -12..12 gives 0, -3..2 gives
        // -1/2 = 0, and 0..3 gives 1.
        int currentExposureStep = (minExposureStep + maxExposureStep) / 2;
        mCameraParameters.setExposureCompensation(currentExposureStep);
        if (mCameraParameters.isAutoExposureLockSupported()) {
            // 如果上次的锁定状态没有处理好，这里会导致曝光度被锁定，需要释放，否则设置曝光度不起作用
            if (mCameraParameters.getAutoExposureLock()) {
                Logger.warn(TAG, "setExposure, AutoExposureLock is locked, release it");
                mCameraParameters.setAutoExposureLock(false);
            } else {
                Logger.warn(TAG, "setExposure, AutoExposureLock is released");
            }
        }

        try {
            mCamera.setParameters(mCameraParameters);
        } catch (RuntimeException e) {
            Logger.error(TAG, "setExposure error, print Error StackTrace");
            e.printStackTrace();
        }
        // ================================= End of for exposure

        if (previewCallback != null && previewCallback.get() != null) {
            Logger.info(TAG, "preSetParameters, setPreviewCallback");
            mCamera.setPreviewCallback(previewCallback.get());
        }

        // Orientation is applied here from displayDegree because setCameraDegree only reaches a
        // camera that is already open.
        mCamera.setDisplayOrientation(displayDegree);
        Logger.info(TAG, "preSetParameters finished");
    }

    /**
     * Stops a running preview, attaches the frame callback and the output, starts the preview and
     * then reports the final settings. The texture takes precedence over surfaceHolder, and with
     * neither set it returns false without starting. cameraOpened is true only while camera is
     * set, so the early stopPreview always sees a camera.
     */
    private boolean startPreview(Camera camera, int cameraId) throws IOException {
        Logger.info(TAG, "startPreview");
        if (cameraOpened) {
            camera.stopPreview();
        }

        if (camera == null) {
            throw new IOException("StartPreview but Camera is Null");
        }

        if (previewCallback != null && previewCallback.get() != null) {
            Logger.info(TAG, "startPreview, setPreviewCallback");
            camera.setPreviewCallback(previewCallback.get());
        }

        // A texture whose reference has been collected is skipped without error, and the preview
        // still starts.
        if (previewTexture != null) {
            SurfaceTexture tex = previewTexture.get();
            if (tex != null) {
                camera.setPreviewTexture(tex);
            }
        } else if (surfaceHolder != null) {
            camera.setPreviewDisplay(surfaceHolder);
        } else {
            Logger.error(TAG, "startPreview failed, texture is null!");
            return false;
        }

        // A failed start is reported with the same codes detectCameras uses, 1 for id 0 and 0 for
        // id 1, and returns false.
        try {
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (cameraId == 0 && cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onStatusText(1, "cannot start preview by exception");
            } else if (cameraId == 1 && cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onStatusText(0, "cannot start preview by exception");
            }
            return false;
        }
        postSetParameters(camera, cameraId);
        Logger.info(TAG, "startPreview finished");
        return true;
    }

    // 在camera打开之后设置参数
    private void postSetParameters(Camera mCamera, int curCameraId) {
        // Reads back what the camera actually accepted, which may differ from the request, then
        // maps the format, derives fps, notifies the viewport listener and the native reporter,
        // and only then marks the camera open. Formats other than the four listed throw an
        // unchecked exception, which leaves cameraOpened false.
        Logger.info(TAG, "postSetParameters");

        Camera.Parameters mCameraParameters = mCamera.getParameters();

        final int previewWidth = mCameraParameters.getPreviewSize().width;
        final int previewHeight = mCameraParameters.getPreviewSize().height;
        final int previewFormat = mCameraParameters.getPreviewFormat();
        // map the camera preview format to the encoder's format id
        final int format;
        if (previewFormat == ImageFormat.NV21) {
            format = 7;
        } else if (previewFormat == ImageFormat.YV12) {
            format = 3;
        } else if (previewFormat == ImageFormat.YUY2) {
            format = 6;
        } else if (previewFormat == ImageFormat.NV16) {
            format = 3;
        } else {
            throw new RuntimeException("CamRecordView, cannot support preview format " + previewFormat);
        }
        // The fps range is in thousandths of a frame per second, so its midpoint in whole fps is
        // (min+max)/2000; 15000-30000 gives 45000/2000 = 22. A zero range keeps previewFps.
        int fps = previewFps; // use default setting
        int[] fpsRange = new int[]{0, 0};
        mCameraParameters.getPreviewFpsRange(fpsRange);
        if (fpsRange[0] > 0 && fpsRange[1] > 0) {
            Logger.info(TAG, "getPreviewFps, " + fpsRange[0] + " - " + fpsRange[1]);
            fps = (fpsRange[0] + fpsRange[1]) / 2000;
        }
        Logger.info(TAG, "final size " + previewWidth + "x" + previewHeight + ", fps " + fps + ", fmt " + format);

        if (camChangedListener != null && camChangedListener.get() != null) {
            camChangedListener.get().onViewportChanged(previewWidth, previewHeight, fps, format);
        }
        try {
            NativeDataReporter.reportCameraParams(previewWidth, previewHeight, fps, format);
        } catch (Throwable e) {
            Logger.info("CameraHelper", e.toString());
        }
        // Set only after every step above has succeeded, so it marks a camera that is previewing.
        cameraOpened = true;
        cameraId = curCameraId;
        if (flashListener != null && flashListener.get() != null) {
            flashListener.get().onFocusingChanged(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        Logger.info(TAG, "postSetParameters finished");
    }

    // 相机尺寸、聚焦设置
    private void adjustSizeAndFocusMode(Camera.Parameters mCameraParameters, int curCameraId, boolean adjustFocus) {
        // Sets nothing while supportedSizes is empty, as it is until detectCameras has found
        // sizes, so the camera keeps its default preview size and focus mode. AUTO focus is
        // preferred over CONTINUOUS_PICTURE.
        Logger.info(TAG, "adjustSizeAndFocusMode");

        if (supportedSizes.size() > 0) {
            AspectRatio mScr = getSuitableSize(supportedSizes, previewWidth, previewHeight);
            Logger.info(TAG, "adjustSizeAndFocusMode, suitable size " + mScr.width + " x " + mScr.height);
            mCameraParameters.setPreviewSize(mScr.width, mScr.height);

            if (adjustFocus) {
                // set focus mode
                List<String> modes = mCameraParameters.getSupportedFocusModes();

                if (modes != null && modes.size() > 0) {
                    for (String mode : modes) {
                        Logger.info(TAG, "supported focus mode " + mode);
                    }

                    if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        Logger.info(TAG, "setFocusMode, MODE_AUTO");
                        mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        Logger.info(TAG, "setFocusMode, CONTINUOUS_PICTURE");
                        mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else {
                        Logger.warn(TAG, "cannot find proper focus mode, so do not set it");
                    }
                }
            }
        }
    }

    /**
     * Sets auto white balance when the camera lists it and records maxZoom. When adjustFps is
     * true, it picks a range through getSuitableFps; an empty manufacturer string skips the fps
     * step entirely.
     */
    private void adjustWhiteBalanceAndFps(Camera.Parameters mCameraParameters, int curCameraId, boolean adjustFps) {
        Logger.info(TAG, "adjustWhiteBalanceAndFps");

        // set auto white balance
        List<String> balances;
        try {
            balances = mCameraParameters.getSupportedWhiteBalance();
            if (balances != null && balances.size() > 0) {
                for (String wb : balances) {
                    Logger.info(TAG, "adjustWhiteBalanceAndFps, WhiteBalance support: " + wb);
                }

                if (balances.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                    Logger.info(TAG, "adjustWhiteBalanceAndFps, support auto white balance, set it");
                    mCameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                }
            }
        } catch (Exception e) {
            Logger.info(TAG, "adjustWhiteBalanceAndFps, exception occurs when setWhiteBalance");
        }

        // set zoom
        if (mCameraParameters.isSmoothZoomSupported() || mCameraParameters.isZoomSupported()) {
            // maxZoom is only overwritten when some zoom is supported, and otherwise keeps its
            // previous value.
            maxZoom = mCameraParameters.getMaxZoom();
        }

        // set fps range
        if (adjustFps) {
            String manufacturerString = Build.MANUFACTURER.toString();
            if (TextUtils.isEmpty(manufacturerString) == false) {
                if (manufacturerString.toUpperCase().startsWith("HUAWEI")) {
                    // on HUAWEI devices the range is computed but not applied
                    List<int[]> mSupportedPreviewFpsRange = mCameraParameters.getSupportedPreviewFpsRange();
                    if (mSupportedPreviewFpsRange != null && mSupportedPreviewFpsRange.size() > 0) {
                        getSuitableFps(mSupportedPreviewFpsRange, previewFps);
                    }
                } else {
                    List<int[]> mSupportedPreviewFpsRange = mCameraParameters.getSupportedPreviewFpsRange();
                    if (mSupportedPreviewFpsRange != null && mSupportedPreviewFpsRange.size() > 0) {
                        AspectRatio fpsRange = getSuitableFps(mSupportedPreviewFpsRange, previewFps);
                        mCameraParameters.setPreviewFpsRange(fpsRange.width, fpsRange.height);
                    }
                }
            }
        }
    }

    /**
     * Probes the back camera (id 0) and then the front (id 1), collecting each one's preview
     * sizes, and opening the front releases the back first. It reports onStatus(1) after the back
     * opens, onStatus(0) after the front and onStatus(2) when both open. When neither opens it
     * reports onStatusText(2) and sets camera permission false, but only while a listener is set.
     */
    private void detectCameras() {
        Logger.info(TAG, "detectCameras");
        final List<AspectRatio> backSizes = new ArrayList<>();
        final List<AspectRatio> frontSizes = new ArrayList<>();
        if (safeOpenCamera(0)) {
            backOpened = true;
            List<Camera.Size> list = camera.getParameters().getSupportedPreviewSizes();
            new AspectRatio(this, previewWidth, previewHeight);
            if (list != null && list.size() > 0) {
                for (Camera.Size s : list) {
                    AspectRatio aa = new AspectRatio(this, s.width, s.height);
                    Logger.info(TAG, "detectCameras, Back Camera, size " + aa.width + "x" + aa.height);
                    backSizes.add(aa);
                }
            }
            if (cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onStatus(1);
            }
        } else {
            backOpened = false;
        }
        Logger.info(TAG, "detectCameras, detect back camera finished, " + backOpened);

        if (safeOpenCamera(1)) {
            frontOpened = true;
            List<Camera.Size> list = camera.getParameters().getSupportedPreviewSizes();
            new AspectRatio(this, previewWidth, previewHeight);
            if (list != null && list.size() > 0) {
                for (Camera.Size s : list) {
                    AspectRatio aa = new AspectRatio(this, s.width, s.height);
                    Logger.info(TAG, "detectCameras, Front Camera, size " + aa.width + "x" + aa.height);
                    frontSizes.add(aa);
                }
            }
            if (cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onStatus(0);
            }
        } else {
            frontOpened = false;
        }
        Logger.info(TAG, "detectCameras, detect front camera finished, " + frontOpened);

        // With sizes from both cameras, supportedSizes gains each back size that equals a front
        // size and passes matchesRatio(1.7777777F). With only one list, that list replaces
        // supportedSizes unfiltered. If no size qualifies, supportedSizes is left as it was.
        if (backOpened || frontOpened) {
            if (backSizes.size() > 0 && frontSizes.size() > 0) {
                // Screen dimensions and scale are only logged; they do not affect which sizes are
                // chosen.
                int screenHeight = ScreenUtils.getScreenHeight(DeviceDetector.getInstance().getContext());
                int screenWidth = ScreenUtils.getScreenWidth(DeviceDetector.getInstance().getContext());
                float scale = (float) screenHeight / screenWidth;
                float scale_b = (float) screenWidth / screenHeight;
                Logger.info(TAG, "screen scale " + (!(scale < scale_b) ? scale : scale_b) + ", size " + screenHeight + "x" + screenWidth);
                for (AspectRatio bb : backSizes) {
                    for (AspectRatio ff : frontSizes) {
                        if (bb.isSameSize(ff)) {
                            float scaleX = (float) bb.width / (float) bb.height;
                            Logger.info(TAG, "detectCameras, Both Supported, size " + bb.width + "x" + bb.height + ", scale " + scaleX);
                            AspectRatio fin = new AspectRatio(this, bb.width, bb.height);
                            if(fin.matchesRatio(1.7777777F)){
                                Logger.info(TAG, "detectCameras, add into supported list");
                                supportedSizes.add(fin);
                            }
                        }
                    }
                }
            } else if (backSizes.size() > 0 && frontSizes.size() <= 0) {
                supportedSizes = backSizes;
            } else if (backSizes.size() <= 0 && frontSizes.size() > 0) {
                supportedSizes = frontSizes;
            }
        }

        if(!frontOpened && !backOpened){
            if(cameraListener != null && cameraListener.get() != null){
                cameraListener.get().onStatusText(2, "failed to open all cameras");
                DeviceDetector.getInstance().setCamPermission(false);
            }
        }else if(frontOpened && backOpened){
            if(cameraListener != null && cameraListener.get() != null){
                cameraListener.get().onStatus(2);
            }
        }

        // Detection leaves no camera open, so lockCamera must follow before any preview can start.
        releaseCameraAndPreview();
        Logger.info(TAG, "detectCameras, finished");
    }

    /**
     * Returns an exact width and height match at once; otherwise returns the size whose height is
     * closest to needHeight, ignoring width and keeping the first one on ties. Example: needing
     * 1280x720 from 1920x1080, 640x480 and 960x540 gives distances 360, 240 and 180, so 960x540. A
     * null or empty list returns the requested size.
     */
    private AspectRatio getSuitableSize(List<AspectRatio> list, int needWidth, int needHeight) {
        AspectRatio ss = new AspectRatio(this, needWidth, needHeight);
        if (list == null || list.size() == 0) {
            return ss;
        }
        Logger.info(TAG, "getSuitableSizeFromCache, need " + needWidth + "x" + needHeight);
        int distance = Integer.MAX_VALUE;
        for (AspectRatio size : list) {
            Logger.info(TAG, "getSuitableSizeFromCache, has  " + size.width + "x" + size.height);
            if (size.width == needWidth && size.height == needHeight) {
                ss.width = size.width;
                ss.height = size.height;
                return ss;
            }
            if (Math.abs(size.height - needHeight) < distance) {
                distance = Math.abs(size.height - needHeight);
                ss.width = size.width;
                ss.height = size.height;
            }
        }
        Logger.info(TAG, "getSuitableSizeFromCache, finally got " + ss.width + "x" + ss.height);
        return ss;
    }

    /**
     * Returns a min/max pair in thousandths. It defaults to (fps*1000, fps*1000); for 30 that is
     * (30000, 30000). A supported range containing fps is returned as it is, and the last match in
     * the list wins.
     */
    private AspectRatio getSuitableFps(List<int[]> list, int fps) {
        AspectRatio ss = new AspectRatio(this, fps * 1000, fps * 1000);
        if (list == null || list.size() <= 0) {
            return ss;
        }
        for (int[] i : list) {
            if (i == null || i.length <= 0) {
                continue;
            }
            Logger.info(TAG, "getSuitableFps, size " + i.length + ", " + i[0] + " - " + i[1]);
            // Example: fps 30 with ranges [15000, 30000] and [30000, 30000] matches both, since
            // 30000 lies in each, so the second is returned.
            if (fps * 1000 >= i[0] && fps * 1000 <= i[1]) {
                ss.width = i[0];
                ss.height = i[1];
            }
        }
        return ss;
    }

}
