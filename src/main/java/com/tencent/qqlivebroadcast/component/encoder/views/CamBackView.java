/*
 * Shows a full-size camera preview inside a linear layout using the legacy android.hardware.Camera
 * API. The view registers itself as the callback of its own SurfaceView's holder. Each surface
 * change reopens the camera through startPreview, and destruction of the surface releases it.
 * startPreview always goes through openCamera, which first releases any open camera, so the camera
 * field holds at most one Camera at a time. Preview size, display orientation and autofocus are
 * applied before the preview starts; failures in the size and focus steps are printed and skipped.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.IOException;

public class CamBackView extends LinearLayout implements SurfaceHolder.Callback
{
    /**
     * Starts at 0 and is not reassigned in this class, so every surface change opens the camera
     * through the non-front branch of openCamera.
     */
    private int cameraId = 0;

    public CamBackView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public CamBackView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Both constructors run this. The holder callback is registered last, so surface events can
     * only arrive after the surfaceView and surfaceHolder fields are set.
     */
    private void initView(Context context)
    {
        surfaceView = new SurfaceView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        this.addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        Logger.logDebug("CamBackView", "surfaceChanged");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Logger.logDebug("CamBackView", "surfaceChanged, " + width + "x" + height);
        // Runs on every size or format change. Because openCamera releases the previous camera
        // first, each change restarts the preview on a freshly opened Camera.
        startPreview(cameraId);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Logger.logDebug("CamBackView", "surfaceDestroyed");
        releaseCamera();
    }

    /**
     * If openCamera fails, nothing else runs and the preview stays off. An IOException from
     * setPreviewDisplay skips all later steps, and the opened camera stays held until
     * releaseCamera runs.
     */
    public void startPreview(int cameraId)
    {
        try
        {
            if (openCamera(cameraId))
            {
                camera.setPreviewDisplay(surfaceHolder);
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null)
                {
                    try
                    {
                        // Requests 1280x720. If setParameters rejects this size, the exception is
                        // caught and the preview still starts with the camera's earlier
                        // parameters.
                        parameters.setPreviewSize(1280, 720);
                        camera.setParameters(parameters);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                camera.setDisplayOrientation(90);
                try
                {
                    camera.autoFocus(new CamBackAutoFocusListener(this));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                camera.startPreview();
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false when Camera.open throws or returns null, and in both cases the previously held
     * camera has already been released. Only id 1 selects the front-facing constant; every other
     * value, including 0, uses the back-facing one.
     */
    private boolean openCamera(int cameraId)
    {
        boolean result = true;
        try
        {
            releaseCamera();
            if (cameraId == 1)
            {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                if (camera == null)
                {
                    result = false;
                }
            }
            else
            {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                if (camera == null)
                {
                    result = false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private void releaseCamera()
    {
        if (camera != null)
        {
            // The preview is stopped before release and the field is then nulled, so repeated
            // calls are no-ops.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
}
