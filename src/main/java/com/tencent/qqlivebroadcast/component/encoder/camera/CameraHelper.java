/*
 * Drives one Android Camera for live broadcasting. Public methods run on the caller's thread: they
 * either record settings or wrap a command as an EncodeFrame and add it to pendingTasks under
 * taskLock. In each EncodeFrame, width holds the command code, and height, scaleX and scaleY hold
 * its arguments. dispatchTask carries out one command, which opens, configures, previews, focuses,
 * zooms, flashes or releases the camera. Opening runs release, open, presetParameters,
 * startPreview and finally postSetParameters, which reports the real preview size, fps and format
 * code and only then marks the camera opened. Listeners, the preview callback and the surface
 * texture are held through weak references, so every use first checks that the referent still
 * exists.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.encoder.views.CollectorListener;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CameraHelper {
    /**
     * Bounds for applyZoom. maxZoom is filled from getMaxZoom in adjustWhiteBalanceAndFps when the
     * camera supports zoom. minZoom is not assigned anywhere in this class, so it stays 0.
     */
    private int maxZoom;
    private int minZoom;
    /**
     * The requested preview setup from setConfigure. Width and height go to
     * getSuitableSizeFromCache, fps goes to getSuitableFps, and fps is also the fallback in
     * postSetParameters when the camera reports no fps range.
     */
    private int previewWidth;
    private int previewHeight;
    private int previewFps;
    /**
     * Current zoom index, moved in steps of one by applyZoom and cast to int before it reaches the
     * camera.
     */
    private float zoomFactor;
    private Camera camera;
    private WeakReference<CollectorListener> cameraListener;
    private WeakReference<PreviewSizeListener> cameraChangedListener;
    private WeakReference<Camera.PreviewCallback> previewCallback;
    private SurfaceHolder surfaceHolder;
    private WeakReference<SurfaceTexture> surfaceTexture;
    WeakReference<FocusListener> stateListener;
    private boolean flashOn = false;
    /**
     * Holds Camera.CameraInfo facing values, 0 for back and 1 for front. switchCamera flips it
     * with 1 - cameraFace, so only those two values are expected. The value is loaded from
     * preferences in the constructor and updated once a preview has started.
     */
    private int cameraFace = 0;
    private boolean frontCameraOpened = false;
    private boolean backCameraOpened = false;
    /**
     * Set to true only in postSetParameters, after a preview has actually started, and cleared at
     * the very start of releaseCameraAndPreview. Several commands do nothing, or report failure,
     * while it is false.
     */
    private boolean cameraOpened = false;
    private boolean autoFocusEnabled = false;
    /**
     * Degrees passed to Camera.setDisplayOrientation. The default of 90 is applied on every open
     * in presetParameters, and focusAt swaps its x and y when the value is 90 or 270.
     */
    private int displayOrientation = 90;
    /**
     * Preview sizes found by detectCameras. If the list stays empty, adjustSizeAndFocusMode sets
     * neither preview size nor focus mode.
     */
    private List<AspectRatio> supportedSizes = new ArrayList<>();
    /**
     * Queue of pending commands, guarded by taskLock. It and looperStarted have package
     * visibility, so other classes in this package can reach them.
     */
    List<EncodeFrame> pendingTasks = new ArrayList<>();
    Object taskLock = new Object();
    boolean looperStarted = false;

    CameraHelper() {
        // The last chosen facing survives restarts through this preference. switchCamera writes
        // the same key, and the back camera is the default.
        cameraFace = PreferenceUtil.getInt("com.tencent.qqlivebroadcast.component.encoder.collector.cameraFace", Camera.CameraInfo.CAMERA_FACING_BACK);
        // The thread is started once per instance, and getInstance always returns the instance
        // held by EncoderHolder.
        startLooper();
    }

    public static CameraHelper getInstance() {
        return EncoderHolder.instance;
    }

    public boolean isFrontCamera() {
        return cameraFace == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setCameraListener(CollectorListener collectorListener) {
        Logger.logWarn("CameraHelper", "setCameraListener, " + collectorListener);
        if (collectorListener != null) {
            cameraListener = new WeakReference<>(collectorListener);
        }
    }

    public void setCameraChangedListener(PreviewSizeListener previewSizeListener) {
        Logger.logWarn("CameraHelper", "setCamChangedListener, " + previewSizeListener);
        if (previewSizeListener != null) {
            cameraChangedListener = new WeakReference<>(previewSizeListener);
        }
    }

    public void setStateListener(FocusListener focusListener) {
        Logger.logWarn("CameraHelper", "setCamChangedListener, " + focusListener);
        // Unlike the other setters, this one does not reject null. A null argument is wrapped as
        // is, and every later check of stateListener.get() then sees null.
        stateListener = new WeakReference<>(focusListener);
    }

    public void setConfigure(int width, int height, int fps) {
        Logger.logWarn("CameraHelper", "setConfigure, " + width + " x " + height + ", fps " + fps);
        previewWidth = width;
        previewHeight = height;
        previewFps = fps;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        Logger.logWarn("CameraHelper", "setPreviewCallback");
        if (callback != null) {
            previewCallback = new WeakReference<>(callback);
        }
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        Logger.logWarn("CameraHelper", "setSurfaceHolder, " + holder);
        if (holder != null) {
            surfaceHolder = holder;
            // Uses push buffers on the holder before any preview is bound to it. The holder is
            // kept as a strong reference, while a texture is kept weakly.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Command 17 restarts the preview on the new target. If no camera is open yet,
            // startPreview throws an IOException, which dispatchTask catches and prints.
            EncodeFrame task = new EncodeFrame(this);
            task.width = 17;
            enqueueTask(task);
        }
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        Logger.logWarn("CameraHelper", "setSurfaceTexture, " + texture);
        if (texture != null) {
            surfaceTexture = new WeakReference<>(texture);
            EncodeFrame task = new EncodeFrame(this);
            task.width = 17;
            enqueueTask(task);
        }
    }

    public void destroyPreview() {
        Logger.logWarn("CameraHelper", "destroyPreview");
        EncodeFrame task = new EncodeFrame(this);
        task.width = 18;
        enqueueTask(task);
    }

    public void prepareCameras() {
        Logger.logWarn("CameraHelper", "prepareCameras");
        // Reads cameraOpened on the caller's thread. Detection is skipped while a camera is
        // already previewing. After a finished detection the flag is false again, because
        // detectCameras releases the camera at its end.
        if (cameraOpened) {
            Logger.logWarn("CameraHelper", "prepareCameras, already opened");
            return;
        }
        EncodeFrame task = new EncodeFrame(this);
        task.width = 9;
        enqueueTask(task);
    }

    public void lockCamera() {
        Logger.logWarn("CameraHelper", "lockCamera");
        EncodeFrame task = new EncodeFrame(this);
        task.width = 13;
        // The facing is captured when the task is enqueued, not when it runs. Command 13 then
        // writes it back into cameraFace before opening.
        task.height = cameraFace;
        enqueueTask(task);
    }

    public void unlockCamera() {
        Logger.logWarn("CameraHelper", "unlockCamera");
        EncodeFrame task = new EncodeFrame(this);
        task.width = 10;
        enqueueTask(task);
    }

    public void releaseCamera() {
        Logger.logWarn("CameraHelper", "releaseCamera");
        EncodeFrame task = new EncodeFrame(this);
        task.width = 12;
        enqueueTask(task);
    }

    public void setCameraRotation(int cameraDegree) {
        Logger.logWarn("CameraHelper", "setCameraRotation, " + cameraDegree);
        EncodeFrame task = new EncodeFrame(this);
        task.width = 6;
        task.height = cameraDegree;
        enqueueTask(task);
    }

    public void turnOffFlash() {
        Logger.logWarn("CameraHelper", "turnOffFlash");

        // The flag and the listener are updated at once on the caller's thread, while the hardware
        // flash is turned off later by command 4.
        this.flashOn = false;
        if (stateListener != null && stateListener.get() != null) {
            stateListener.get().onPauseStateChanged(flashOn);
        }

        EncodeFrame task = new EncodeFrame(this);
        task.width = 4;
        enqueueTask(task);
    }

    public void switchFlash() {
        Logger.logWarn("CameraHelper", "switchFlash");
        EncodeFrame task = new EncodeFrame(this);
        task.width = 11;
        enqueueTask(task);
    }

    public void switchCamera() {
        Logger.logWarn("CameraHelper", "switchCamera");
        // Flips 0 and 1, for example back (0) to front (1). The preference is written before the
        // camera has actually switched, so a failed open still leaves the new facing stored.
        // cameraFace itself changes only in postSetParameters.
        int selectedFace = 1 - cameraFace;
        PreferenceUtil.putInt("com.tencent.qqlivebroadcast.component.encoder.collector.cameraFace", selectedFace);
        EncodeFrame task = new EncodeFrame(this);
        task.width = 0;
        task.height = selectedFace;
        enqueueTask(task);
    }

    public void doFocusNow(float x, float y) {
        Logger.logWarn("CameraHelper", "doFocusNow, (" + x + ", " + y + ")");
        EncodeFrame task = new EncodeFrame(this);
        task.width = 14;
        task.height = cameraFace;
        task.scaleX = x;
        task.scaleY = y;
        enqueueTask(task);
    }

    public void zoomCamera(float scale) {
        Logger.logWarn("CameraHelper", "zoomCamera, " + scale);
        EncodeFrame task = new EncodeFrame(this);
        task.width = 15;
        task.scaleX = scale;
        enqueueTask(task);
    }

    public void stopCameraScale() {
        Logger.logWarn("CameraHelper", "stopCameraScale");
        EncodeFrame task = new EncodeFrame(this);
        task.width = 16;
        enqueueTask(task);
    }

    // Executes a queued camera command; task.width holds the command code.
    void dispatchTask(EncodeFrame task) {
        // Codes 10 and 12 both turn the flash off and release the camera. Code 13 reopens the
        // current facing. Code 0 opens the facing given in height, and a task with a null or
        // unknown code does nothing.
        if (task != null) {
            switch (task.width) {
                case 17:
                    try {
                        startPreview(camera, cameraFace);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 18:
                    if (cameraOpened && camera != null) {
                        camera.stopPreview();
                    }
                    break;
                case 6:
                    setDisplayOrientation(task.height);
                    break;
                case 12:
                    disableFlash();
                    releaseCameraAndPreview();
                    break;
                case 4:
                    disableFlash();
                    break;
                case 14:
                    focusAt(task.scaleX, task.scaleY);
                    break;
                case 13:
                    // Because cameraFace is assigned first, the facing comparison in
                    // openCameraById is always equal here. The camera is therefore reopened only
                    // when cameraOpened is false.
                    cameraFace = task.height;
                    openCameraById(cameraFace);
                    break;
                case 10:
                    disableFlash();
                    releaseCameraAndPreview();
                    break;
                case 11:
                    toggleFlash();
                    break;
                case 0:
                    openCameraById(task.height);
                    break;
                case 15:
                    applyZoom(task.scaleX);
                    break;
                case 16:
                    stopZoom();
                    break;
                case 9:
                    detectCameras();
                    break;
                default:
                    break;
            }
        }
    }

    private void enqueueTask(EncodeFrame task) {
        if (task != null) {
            synchronized (taskLock) {
                // A task whose code is -1 empties the queue instead of being added. Only an added
                // task wakes the threads waiting on taskLock.
                if (task.width == -1) {
                    pendingTasks.clear();
                } else {
                    pendingTasks.add(task);
                    taskLock.notifyAll();
                }
            }
        }
    }

    private void startLooper() {
        Logger.logWarn("CameraHelper", "startLooper");
        looperStarted = true;
        // The started thread gets this instance, so it shares pendingTasks and taskLock with
        // enqueueTask.
        new Thread(new FrameDispatchRunnable(this)).start();
    }

    private boolean openCameraById(int cameraFace) {
        Logger.logInfo("CameraHelper", "onOpenCameraById, id " + cameraFace);
        boolean isOpen = true;
        // Reopens when the facing differs or nothing is previewing. Otherwise it returns true
        // without touching the camera, for example when command 0 asks for the facing that is
        // already open.
        if (this.cameraFace != cameraFace || !cameraOpened) {

            try {
                // openCameraSafely releases any current camera first. Parameters are applied
                // before startPreview, and startPreview ends in postSetParameters, which sets
                // cameraOpened and cameraFace only on success.
                isOpen = openCameraSafely(cameraFace);

                if (isOpen) {

                    presetParameters(camera, cameraFace);

                    isOpen = startPreview(camera, cameraFace);

                    if (isOpen) {
                        Logger.logInfo("CameraHelper", "onOpenCameraById, finished, success");
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                isOpen = false;
                Logger.logError("CameraHelper", "onOpenCameraById, finished, failed");
            }
        } else {
            Logger.logInfo("CameraHelper", "onOpenCameraById, camera has opened!");
        }
        return isOpen;
    }

    private boolean openCameraSafely(int cameraFace) {
        Logger.logInfo("CameraHelper", "onSafeCameraOpen, id " + cameraFace);
        boolean isOpen = true;
        try {
            releaseCameraAndPreview();
            // Camera.open is given the facing constant itself as the camera id, so 0 and 1 are
            // used directly as ids. Any exception, for example a camera held by another process,
            // leaves isOpen false.
            if (cameraFace == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                if (camera == null) {
                    isOpen = false;
                }
                frontCameraOpened = isOpen;
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                if (camera == null) {
                    isOpen = false;
                }
                backCameraOpened = isOpen;
            }
        } catch (Exception e) {
            Logger.logError("CameraHelper", "Camera.open exception");
            e.printStackTrace();
            isOpen = false;
        }
        Logger.logInfo("CameraHelper", "onSafeCameraOpen, opened "+ isOpen);
        return isOpen;
    }

    private void setDisplayOrientation(int cameraDegree) {
        Logger.logInfo("CameraHelper", "onSetCameraDegree, "+ cameraDegree);
        displayOrientation = cameraDegree;
        try {
            if (camera != null) {
                camera.setDisplayOrientation(cameraDegree);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleFlash() {
        Logger.logInfo("CameraHelper", "onTureOnOrOffFlash");
        // The flash is toggled on the back camera only.
        if (isFrontCamera()) return;

        if (cameraOpened && camera != null) {
            try {
                // Starts an autofocus and cancels it in finally, so the flash mode is changed with
                // no focus pass in progress.
                camera.autoFocus(new EmptyAutoFocusCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                camera.cancelAutoFocus();
            }
            Camera.Parameters params = camera.getParameters();
            if (params != null) {
                String flashMode = params.getFlashMode();
                // Toggles between torch and off. A camera that reports no flash mode keeps its
                // parameters, but the listener is still told the current flashOn value.
                if (!TextUtils.isEmpty(flashMode)) {
                    if (Camera.Parameters.FLASH_MODE_TORCH.equalsIgnoreCase(flashMode)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        flashOn = false;
                    } else {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        flashOn = true;
                    }
                }
                if (stateListener != null && stateListener.get() != null) {
                    stateListener.get().onPauseStateChanged(flashOn);
                }
            }
            camera.setParameters(params);
            try {
                // A fresh autofocus is started after the new flash mode is applied.
                camera.autoFocus(new SilentAutoFocusCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void focusAt(float x_, float y_) {
        Logger.logInfo("CameraHelper", "onDoFocus, position: (" + x_ + ", " + y_ + ")");
        // When there is nothing to focus, the listener still gets a result, false for no open
        // camera and true for the front camera, so any caller waiting on onFocusResult is
        // answered.
        if (!cameraOpened) {
            if (stateListener != null && stateListener.get() != null) {
                stateListener.get().onFocusResult(false);
            }
            Logger.logError("CameraHelper", "onDoFocus, camera is not opened!");
            return;
        }
        if (cameraFace == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Logger.logInfo("CameraHelper", "onDoFocus, front camera focus is always ok");
            if (stateListener != null && stateListener.get() != null) {
                stateListener.get().onFocusResult(true);
            }
            return;
        }

        try {
            float x = 0;
            float y = 0;
            // At 90 or 270 degrees the screen axes are swapped relative to the sensor, so the
            // caller's x becomes the camera's y.
            if (displayOrientation == 90 || displayOrientation == 270) {
                x = y_;
                y = x_;
            } else {
                x = x_;
                y = y_;
            }


            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null && parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> areas = new ArrayList<>();
                    // Maps a 0..1 coordinate to the camera's -1000..1000 area space. For example,
                    // x 0.25 gives 0.25 * 2000 - 1000 = -500.
                    int centerX = (int) (x * 2000 - 1000);
                    int centerY = (int) (y * 2000 - 1000);
                    Logger.logInfo("CameraHelper", "onDoFocus, center (" + centerX + ", " + centerY + ")");
                    // Builds a 120 by 120 focus box around the centre, clamped to the valid range.
                    // A centre of -500 gives -560 to -440, and a centre of 980 gives 920 to 1000
                    // because the edge is capped.
                    int left = Math.max(-1000, centerX - 60);
                    int top = Math.max(-1000, centerY - 60);
                    int right = Math.min(1000, centerX + 60);
                    int bottom = Math.min(1000, centerY + 60);
                    Rect area = new Rect(left, top, right, bottom);
                    areas.add(new Camera.Area(area, 1000));

                    try {
                        parameters.setFocusAreas(areas);
                    } catch (Throwable ignore) {
                        Logger.logInfo("CameraHelper", "onDoFocus exception occurs when setFocusAreas");
                    }
                    // The metering box is larger, at 160 by 160, and is set only when the device
                    // reports metering-area support.
                    if (parameters.getMaxNumMeteringAreas() > 0) {
                        List<Camera.Area> meteringAreas = new ArrayList<>();
                        left = Math.max(-1000, centerX - 80);
                        top = Math.max(-1000, centerY - 80);
                        right = Math.min(1000, centerX + 80);
                        bottom = Math.min(1000, centerY + 80);
                        area = new Rect(left, top, right, bottom);
                        meteringAreas.add(new Camera.Area(area, 1000));
                        try {
                            parameters.setMeteringAreas(meteringAreas);
                        } catch (Throwable ignore) {
                            Logger.logInfo("CameraHelper", "onDoFocus exception occurs when setMeteringAreas");
                        }
                    }
                    try {
                        camera.setParameters(parameters);
                        // The listener receives the result through AutoFocusListenerCallback. If
                        // setting or focusing throws, it gets false here instead. A device with no
                        // focus-area support gets no callback at all.
                        camera.autoFocus(new AutoFocusListenerCallback(this));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger.logError("CameraHelper", "onDoFocus exception occurs when setFocusAreas");

                        if (stateListener != null && stateListener.get() != null) {
                            stateListener.get().onFocusResult(false);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError("CameraHelper", "onDoFocus exception occurs");

            if (stateListener != null && stateListener.get() != null) {
                stateListener.get().onFocusResult(false);
            }
        }
    }

    private void disableFlash() {
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                if (params != null) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopZoom() {
        Logger.logInfo("CameraHelper", "onStopZoom");
        try {
            if (camera != null) {
                camera.stopSmoothZoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCameraAndPreview() {
        Logger.logInfo("CameraHelper", "onReleaseCameraAndPreview, camera "+ camera);
        // The flag is cleared before anything else, so commands that check it stop acting even if
        // releasing throws.
        cameraOpened = false;

        // The live stream is told to pause with the same argument that startPreview later passes
        // to resumeLive.
        InterruptHelper.getInstance().interruptLive(-3);
        try {
            if (camera != null) {
                disableFlash();
                // The preview callback is detached before the preview stops, so no frame reaches
                // the callback after this point. Release gives the camera back to the system.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // Call release() to release the camera for use by other applications.
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            Logger.logInfo("CameraHelper", "onReleaseCameraAndPreview exception");
            e.printStackTrace();
        }
        Logger.logInfo("CameraHelper", "onReleaseCameraAndPreview finished");
    }

    public void applyZoom(float scale) {
        Logger.logInfo("CameraHelper", "onZoomCamera, scale "+ scale);
        try {
            float step = 1;
            // Only the sign of scale matters here, so every call moves the zoom by exactly one
            // step.
            step = scale >= 0 ? 1 : -1;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    if (parameters.isSmoothZoomSupported()) {
                        // Clamps to the range from minZoom to maxZoom. For example, with
                        // zoomFactor 30, maxZoom 30 and a positive scale, it stays at 30. With
                        // zoomFactor 0 and a negative scale, it stays at 0.
                        zoomFactor = zoomFactor + step;

                        if (zoomFactor > maxZoom) {
                            zoomFactor = maxZoom;
                        }

                        if (zoomFactor < minZoom) {
                            zoomFactor = minZoom;
                        }

                        Logger.logInfo("CameraHelper", "onZoomCamera, support smooth zoom, finally factor " + zoomFactor);
                        camera.startSmoothZoom((int) zoomFactor);
                    } else if (parameters.isZoomSupported()) {
                        zoomFactor = zoomFactor + step;
                        if (zoomFactor > maxZoom) {
                            zoomFactor = maxZoom;
                        }

                        if (zoomFactor < minZoom) {
                            zoomFactor = minZoom;
                        }
                        Logger.logInfo("CameraHelper", "onZoomCamera, support common zoom, finally factor "+ zoomFactor);
                        parameters.setZoom((int) zoomFactor);
                        camera.setParameters(parameters);
                    } else {
                        Logger.logInfo("CameraHelper", "onZoomCamera, do not support zoom");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void presetParameters(Camera camera, int cameraFace) {
        Logger.logInfo("CameraHelper", "preSetParameters");
        Camera.Parameters parameters = null;

        // A failed read is retried once. If the retry also throws, the exception leaves
        // presetParameters and escapes the try in openCameraById, which catches only IOException.
        try {
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
            parameters = camera.getParameters();
        }

        // The first pass sets the preview size together with a focus mode. If the camera rejects
        // that pass, the same parameters are retried with setFocusMode false.
        adjustSizeAndFocusMode(parameters, cameraFace, true);

        try {
            camera.setParameters(parameters);
        } catch (Throwable e1) {
            Logger.logError("CameraHelper", "set width/height/focus mode exception, try do not set focus mode!!!");
            e1.printStackTrace();

            adjustSizeAndFocusMode(parameters, cameraFace, false);
            try {
                camera.setParameters(parameters);
            } catch (Throwable e2) {
                Logger.logError("CameraHelper", "set only width/height exception, width and height Exception!!!");
                e2.printStackTrace();
            }
        }

// 白平衡与fps
        try {
            // Parameters are re-read before each group, so every group starts from what the camera
            // actually accepted.
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
            parameters = camera.getParameters();
        }

        // The first pass also sets a fixed fps range. On rejection it is retried with setStableFPS
        // false, which keeps the white balance and leaves the fps range alone.
        adjustWhiteBalanceAndFps(parameters, cameraFace, true);

        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {

            Logger.logError("CameraHelper", "setWhiteBalanceAndFps with stable fps failed, try again");
            adjustWhiteBalanceAndFps(parameters, cameraFace, false);

            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e1) {
                Logger.logError("CameraHelper", "setWhiteBalanceAndFps error again, print Error StackTrace");
                e1.printStackTrace();
            }
        }

//  曝光
        try {
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
            parameters = camera.getParameters();
        }
        int minExposure = parameters.getMinExposureCompensation();
        int maxExposure = parameters.getMaxExposureCompensation();

        Logger.logWarn("CameraHelper", "setExposure, range["+ minExposure + ", "+ maxExposure + "], current "+ parameters.getExposureCompensation());

        // Uses the middle of the exposure range, with integer division rounding toward zero. For
        // example, -12 to 12 gives 0, and -3 to 2 gives -1 / 2 = 0.
        parameters.setExposureCompensation((maxExposure + minExposure) / 2);
        // A held exposure lock is released so that auto exposure keeps adapting.
        if (parameters.isAutoExposureLockSupported()) {
            if (parameters.getAutoExposureLock()) {
                Logger.logWarn("CameraHelper", "setExposure, AutoExposureLock is locked, release it");
                parameters.setAutoExposureLock(false);
            } else {
                Logger.logWarn("CameraHelper", "setExposure, AutoExposureLock is released");
            }
        }

        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Logger.logError("CameraHelper", "setExposure error, print Error StackTrace");
            e.printStackTrace();
        }

        // The preview callback and the display orientation are applied on every open, because a
        // newly opened camera starts without them.
        if (previewCallback != null && previewCallback.get() != null) {
            Logger.logInfo("CameraHelper", "preSetParameters, setPreviewCallback");
            camera.setPreviewCallback(previewCallback.get());
        }

        camera.setDisplayOrientation(displayOrientation);

        Logger.logInfo("CameraHelper", "preSetParameters finished");
    }

    private boolean startPreview(Camera camera, int cameraFace) throws IOException {
        Logger.logInfo("CameraHelper", "startPreview");
        // A running preview is stopped before a new target is bound, so command 17 can move the
        // preview to a new surface.
        if (cameraOpened) {
            camera.stopPreview();
        }

        if (camera != null) {
            if (previewCallback != null && previewCallback.get() != null) {
                Logger.logInfo("CameraHelper", "startPreview, setPreviewCallback");
                camera.setPreviewCallback(previewCallback.get());
            }

            // A texture takes priority over a holder whenever one has been set.
            if (surfaceTexture != null) {
                SurfaceTexture texture = surfaceTexture.get();
                if (texture != null) {
                    camera.setPreviewTexture(texture);
                }
            } else if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            } else {
                Logger.logError("CameraHelper", "startPreview failed, texture is null!");
                return false;
            }

            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();

                // The error code follows the facing that failed: back (0) reports 1 and front (1)
                // reports 0. These are the same numbers detectCameras passes to onReady for those
                // cameras.
                if (cameraFace == 0) {
                    if (cameraListener != null && cameraListener.get() != null) {
                        cameraListener.get().onError(1, "cannot start preview by exception");
                    }
                } else if (cameraFace == 1) {
                    if (cameraListener != null && cameraListener.get() != null) {
                        cameraListener.get().onError(0, "cannot start preview by exception");
                    }
                }
                return false;
            }
        } else {
            throw new IOException("StartPreview but Camera is Null");
        }

        // Pairs with the interruptLive call in releaseCameraAndPreview, and runs only after the
        // preview has really started.
        InterruptHelper.getInstance().resumeLive(-3);

        postSetParameters(camera, cameraFace);

        Logger.logInfo("CameraHelper", "startPreview finished");
        return true;
    }

    private void postSetParameters(Camera camera, int cameraFace) {
        Logger.logInfo("CameraHelper", "postSetParameters");
        Camera.Parameters params = camera.getParameters();

        int width = params.getPreviewSize().width;
        int height = params.getPreviewSize().height;
        int format = 0;
        int previewFormat = params.getPreviewFormat();

        // Turns the camera's pixel format into a numeric code for the listener and
        // NativeDataReporter. YV12 and NV16 share code 3, and any other format throws a
        // RuntimeException, which stops the open.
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

        int fps = previewFps;
        int[] previewFpsRange = new int[2];
        params.getPreviewFpsRange(previewFpsRange);
        // Camera fps ranges are in thousandths of a frame per second, so the midpoint is (min +
        // max) / 2000. For example, 15000 to 30000 gives 45000 / 2000 = 22 in integer division.
        if (previewFpsRange[0] > 0 && previewFpsRange[1] > 0) {
            Logger.logInfo("CameraHelper", "getPreviewFps, " + previewFpsRange[0] + " - " + previewFpsRange[1]);
            fps = (previewFpsRange[0] + previewFpsRange[1]) / 2000;
        }
        Logger.logInfo("CameraHelper", "final size " + width + "x" + height + ", fps " + fps + ", fmt " + format);

        if (cameraChangedListener != null && cameraChangedListener.get() != null) {
            cameraChangedListener.get().onSizeChanged(width, height, fps, format);
        }

        try {
            NativeDataReporter.reportCameraDimension(width, height, fps, format);
        } catch (Throwable throwable) {
            Logger.logError(throwable);
        }
        // Only here does the camera count as opened, and only here does the facing used for this
        // preview become cameraFace.
        this.cameraOpened = true;
        this.cameraFace = cameraFace;

        if (stateListener != null && stateListener.get() != null) {
            stateListener.get().onStartStateChanged(this.cameraFace == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }

        Logger.logInfo("CameraHelper", "postSetParameters finished");
    }

    private void adjustSizeAndFocusMode(Camera.Parameters parameters, int cameraFace, boolean setFocusMode) {
        Logger.logInfo("CameraHelper", "adjustSizeAndFocusMode");
//  尺寸
        if (supportedSizes.size() > 0) {

            // When there is no exact match, this picks the supported size whose height is closest
            // to previewHeight.
            AspectRatio suitableSize = getSuitableSizeFromCache(supportedSizes, previewWidth, previewHeight);

            Logger.logInfo("CameraHelper", "adjustSizeAndFocusMode, suitable size "+ suitableSize.width + " x " + suitableSize.height);
            parameters.setPreviewSize(suitableSize.width, suitableSize.height);

            if (setFocusMode) {
                List<String> focusModes = parameters.getSupportedFocusModes();

                if (focusModes != null && focusModes.size() > 0) {
                    for (String mode : focusModes) {
                        Logger.logInfo("CameraHelper", "supported focus mode " + mode);
                    }

                    // FOCUS_MODE_AUTO is preferred because focusAt and toggleFlash start autofocus
                    // passes. Continuous picture focus is the fallback.
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        Logger.logInfo("CameraHelper", "setFocusMode, MODE_AUTO");
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        Logger.logInfo("CameraHelper", "setFocusMode, CONTINUOUS_PICTURE");
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else {
                        Logger.logWarn("CameraHelper", "cannot find proper focus mode, so do not set it");
                    }
                }
            }
        }
    }

    private void adjustWhiteBalanceAndFps(Camera.Parameters parameters, int cameraFace, boolean setStableFPS) {
        Logger.logInfo("CameraHelper", "adjustWhiteBalanceAndFps");
//        白平衡
        try {
            List<String> whiteBalanceList = parameters.getSupportedWhiteBalance();
            if (whiteBalanceList != null && whiteBalanceList.size() > 0) {
                for (String s : whiteBalanceList) {
                    Logger.logInfo("CameraHelper", "adjustWhiteBalanceAndFps, WhiteBalance support: " + s);
                }

                if (whiteBalanceList.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                    Logger.logInfo("CameraHelper", "adjustWhiteBalanceAndFps, support auto white balance, set it");
                    parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                }
            }
        } catch (Exception e) {
            Logger.logInfo("CameraHelper", "adjustWhiteBalanceAndFps, exception occurs when setWhiteBalance");
        }

//        zoom
        if (parameters.isSmoothZoomSupported() || parameters.isZoomSupported()) {
            // maxZoom is refreshed from whichever camera was configured last, and applyZoom clamps
            // against it.
            maxZoom = parameters.getMaxZoom();
        }

        if (setStableFPS) {
            String model = Build.MANUFACTURER.toString();
            if (!TextUtils.isEmpty(model)) {
                if (model.toUpperCase().startsWith("HUAWEI")) {
                    List<int[]> fpsList = parameters.getSupportedPreviewFpsRange();
                    if (fpsList != null && fpsList.size() > 0) {
                        getSuitableFps(fpsList, previewFps);
                    }
                } else {
                    // Outside the HUAWEI branch, the range from getSuitableFps is written. Its min
                    // and max come packed as width and height.
                    List<int[]> fpsList = parameters.getSupportedPreviewFpsRange();
                    if (fpsList != null && fpsList.size() > 0) {
                        AspectRatio aspectRatio = getSuitableFps(fpsList, previewFps);
                        parameters.setPreviewFpsRange(aspectRatio.width, aspectRatio.height);
                    }
                }
            }
        }
    }

    private void detectCameras() {
        Logger.logInfo("CameraHelper", "detectCameras");
        List<AspectRatio> backSizeList = new ArrayList<>();
        List<AspectRatio> frontSizeList = new ArrayList<>();
        // Opens each camera in turn to read its preview sizes. openCameraSafely releases the
        // previous camera every time, so at most one is open.
        boolean isOpen = openCameraSafely(Camera.CameraInfo.CAMERA_FACING_BACK);
        if (isOpen) {
            backCameraOpened = true;

            Camera.Parameters parameters = camera.getParameters();

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

            new AspectRatio(this, previewWidth, previewHeight);
            if (sizes != null && sizes.size() > 0) {
                for (Camera.Size size : sizes) {
                    AspectRatio tmpSize = new AspectRatio(this, size.width, size.height);
                    Logger.logInfo("CameraHelper", "detectCameras, Back Camera, size " + tmpSize.width + "x" + tmpSize.height);
                    backSizeList.add(tmpSize);
                }
            }

            // onReady(1) means the back camera opened. The front camera reports onReady(0) below,
            // and both together report onReady(2).
            if (cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onReady(1);
            }
        } else {
            backCameraOpened = false;
        }
        Logger.logInfo("CameraHelper", "detectCameras, detect back camera finished, "+ backCameraOpened);

        isOpen = openCameraSafely(Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (isOpen) {
            frontCameraOpened = true;

            Camera.Parameters parameters = camera.getParameters();

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

            new AspectRatio(this, previewWidth, previewHeight);

            if (sizes != null && sizes.size() > 0) {
                for (Camera.Size size : sizes) {
                    AspectRatio tmpSize = new AspectRatio(this, size.width, size.height);
                    Logger.logInfo("CameraHelper", "detectCameras, Front Camera, size " + tmpSize.width + "x" + tmpSize.height);
                    frontSizeList.add(tmpSize);
                }
            }

            if (cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onReady(0);
            }
        } else {
            frontCameraOpened = false;
        }
        Logger.logInfo("CameraHelper", "detectCameras, detect front camera finished, "+ frontCameraOpened);


        // 16:9
        float screenScale = 1.7777777F;
        if (backCameraOpened || frontCameraOpened) {
            // When both cameras report sizes, only sizes they share are kept, which lets a camera
            // switch keep the same preview size.
            if (backSizeList.size() > 0 && frontSizeList.size() > 0) {

                int width  = DisplayUtils.getScreenWidth(BroadcastApplication.mContext);
                int height = DisplayUtils.getScreenHeight(BroadcastApplication.mContext);


                float width_height = (float) width / height;
                float height_width = (float) height / width;

                float flag = width_height < height_width ? height_width : width_height;

                Logger.logInfo("CameraHelper", "screen scale " + flag + ", size " +  width + "x" + height);

                // 前后摄像头都支持的尺寸
                for (AspectRatio backSize : backSizeList) {
                    for (AspectRatio frontSize : frontSizeList) {
                        // A shared size is kept only if AspectRatio.matchesRatio accepts the fixed
                        // 16:9 value. For example, back 1920x1080 and 1280x960 with front 1280x720
                        // and 1920x1080 keep only 1920x1080.
                        if (backSize.sameSizeAs(frontSize)) {
                            Logger.logInfo("CameraHelper", "detectCameras, Both Supported, size " +  backSize.width + "x" + backSize.height + ", scale " + (float) backSize.width / backSize.height);
                            AspectRatio temp = new AspectRatio(this, backSize.width, backSize.height);
                            //仅支持16:9
                            if (temp.matchesRatio(screenScale)) {
                                Logger.logInfo("CameraHelper", "detectCameras, add into supported list");
                                supportedSizes.add(temp);
                            }
                        }
                    }
                }
            } else if (backSizeList.size() > 0 && frontSizeList.size() <= 0) {
                // With only one camera reporting sizes, its whole list is used, with no 16:9
                // filter.
                supportedSizes = backSizeList;
            } else if (backSizeList.size() <= 0 && frontSizeList.size() > 0) {
                supportedSizes = frontSizeList;
            }
        }

        // onError(2) and the camera permission flag are applied only when a listener is still
        // present.
        if (!frontCameraOpened && !backCameraOpened) {
            if (cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onError(2, "failed to open all cameras");
                DeviceDetector.getInstance().setCamPermission(false);
            }
        } else if (frontCameraOpened && backCameraOpened) {
            if (cameraListener != null && cameraListener.get() != null) {
                cameraListener.get().onReady(2);
            }
        }
        // Detection always ends with the camera closed and cameraOpened false. A later command 13
        // or 0 opens it for real.
        releaseCameraAndPreview();
        Logger.logInfo("CameraHelper", "detectCameras, finished");
    }

    private AspectRatio getSuitableSizeFromCache(List<AspectRatio> all, int needWidth, int needHeight) {
        AspectRatio finalSize = new AspectRatio(this, needWidth, needHeight);
        // An empty cache returns the requested size unchanged.
        if (all == null || all.size() == 0) {
            return finalSize;
        }
        //得到需要的宽高
        Logger.logInfo("CameraHelper", "getSuitableSizeFromCache, need " + needWidth + "x" + needHeight);

        int min = Integer.MAX_VALUE;
        for (AspectRatio size : all) {
            Logger.logInfo("CameraHelper", "getSuitableSizeFromCache, has  " + size.width + "x" + size.height);
            //如果查找到与需要宽高相等，即返回该宽高
            if (size.width == needWidth && size.height == needHeight) {
                finalSize.width = size.width;
                finalSize.height = size.height;
                return finalSize;
            }
            // Only the height gap counts, and on a tie the earlier entry wins. For a need of
            // 1280x720 with 1920x1080, 960x540 and 640x480, the gaps are 360, 180 and 240, so
            // 960x540 is chosen.
            int gap = size.height - needHeight;
            if (Math.abs(gap) < min) {
                min = Math.abs(gap);
                finalSize.width = size.width;
                finalSize.height = size.height;
            }
        }
        Logger.logInfo("CameraHelper", "getSuitableSizeFromCache, finally got " + finalSize.width + "x" + finalSize.height);
        return finalSize;
    }

    /**
     * Returns a range in thousandths of a frame per second, packed into AspectRatio as width = min
     * and height = max. The default is [needFps*1000, needFps*1000]. A supported range that holds
     * needFps*1000 is returned as it is, the last one in the list winning.
     */
    private AspectRatio getSuitableFps(List<int[]> fpsList, int needFps) {
        AspectRatio finalRatio = new AspectRatio(this, needFps * 1000, needFps * 1000 );
        if (fpsList != null && fpsList.size() > 0) {
            for (int[] fpsResult : fpsList) {
                if (fpsResult != null && fpsResult.length > 0) {
                    Logger.logInfo("CameraHelper", "getSuitableFps, size "+ fpsResult.length + ", " + fpsResult[0] + " - " + fpsResult[1]);
                    // For example, with needFps 25 and ranges 15000-30000 followed by 25000-25000,
                    // both hold 25000, so the later 25000-25000 is returned.
                    if (1000 * needFps >= fpsResult[0] && 1000 * needFps <= fpsResult[1]) {
                        finalRatio.width = fpsResult[0];
                        finalRatio.height = fpsResult[1];
                    }
                }
            }
        }
        return finalRatio;
    }
}
