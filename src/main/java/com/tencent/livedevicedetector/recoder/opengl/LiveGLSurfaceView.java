/*
 * A GLSurfaceView that requires OpenGL ES 2.0, attaches a GLRenderer and redraws only when a frame
 * is pushed. pushFrame hands Y, U and V planes to the renderer and requests a render unless the
 * view is paused or closed. Pausing follows visibility and onPause/onResume. prepareRender and
 * stopRender move between render states.
 */
package com.tencent.livedevicedetector.recoder.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.livedevicedetector.log.Logger;

public class LiveGLSurfaceView extends GLSurfaceView {
    private GLRenderer mRenderer = null;
    /**
     * It starts as STATE_STOP, which does not block pushFrame; only STATE_CLOSED drops frames.
     */
    private int mRenderState = STATE_STOP;
    private boolean mPause = false;
    final static private int STATE_STOP = 1;
    final static private int STATE_RENDER = 2;
    final static private int STATE_CLOSED = 3;
    private int mViewWidth = 0;
    private int mViewHeight = 0;

    public LiveGLSurfaceView(Context context) {
        super(context);
        checkGlVersion(context);
    }

    public LiveGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkGlVersion(context);
    }

    /**
     * Called from both constructors. It throws on devices below ES 2, so the renderer it creates
     * is always built with GL support.
     */
    private void checkGlVersion(Context context) {
        int glES = getGlEsVersion(context);
        if (glES < 2) {
            throw new RuntimeException("Devices openGL version too low!");
        }
        // GLSurfaceView requires the client version to be set before setRenderer.
        setEGLContextClientVersion(2);

        mRenderer = new GLRenderer(glES >= 2);
        setRenderer(mRenderer);
        // Frames are drawn only when requestRender is called, which pushFrame does after each
        // accepted frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void pushFrame(byte[] dataY, byte[] dataU, byte[] dataV, int width, int height,
                          boolean mirrorX, boolean mirrorY, int rotation) {
        if (dataY == null || dataU == null || dataV == null) {
            Logger.error("LiveGLSurfaceView", "VRGLSurfaceView, data is null");
            return;
        }
        // While closed or paused, frames are dropped without updating the renderer.
        if (mRenderState == STATE_CLOSED || mPause) {
            return;
        }
        // These cached fields always end up equal to the incoming width and height, which are what
        // the renderer receives.
        if (width != mViewWidth || height != mViewHeight) {
            mViewWidth = width;
            mViewHeight = height;
        }
        mRenderer.updateFrame(dataY, dataU, dataV, mViewWidth, mViewHeight,
                mirrorX, mirrorY, rotation);
        this.requestRender();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Logger.info("LiveGLSurfaceView", "VRGLSurfaceView, onVisibilityChanged, " + visibility);
        // GONE and INVISIBLE pause the GL thread. Any other value resumes it, and the pause flag
        // set here also gates pushFrame.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            this.onPause();
        } else {
            this.onResume();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onResume() {
        Logger.info("LiveGLSurfaceView", "VRGLSurfaceView, onResume");
        if (mRenderer != null) {
            mPause = false;
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mRenderer != null) {
            mPause = true;
            super.onPause();
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        if (mRenderer != null) {
            super.queueEvent(r);
        }
    }

    @Override
    public int getRenderMode() {
        // With no renderer set, it reports on-demand mode instead of asking GLSurfaceView.
        return mRenderer == null ? RENDERMODE_WHEN_DIRTY : super.getRenderMode();
    }

    /**
     * Reopens rendering after stopRender and resumes the GL thread if a pause left it stopped.
     */
    public void prepareRender() {
        Logger.info("LiveGLSurfaceView", "VRGLSurfaceView, prepareRender");
        mRenderState = STATE_RENDER;
        if (mPause) {
            Logger.info("LiveGLSurfaceView", "VRGLSurfaceView, prepareRender, render thread is pause, so resume it");
            super.onResume();
            mPause = false;
        }
    }

    /**
     * Marks the view closed so pushFrame ignores frames until prepareRender runs again.
     */
    public void stopRender() {
        Logger.info("LiveGLSurfaceView", "VRGLSurfaceView, stopRender");
        mRenderState = STATE_CLOSED;
    }

    protected int getGlEsVersion(Context context) {
        // In the layout editor, ES 2 is assumed so the view can be previewed without a device
        // check.
        if (isInEditMode()) {
            return 2;
        }
        // The major ES version is in the upper 16 bits of reqGlEsVersion. Anything below the
        // threshold, or missing info, counts as version 1.
        ConfigurationInfo info = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
        if (info != null) {
            // 0x20000 is OpenGL ES 2.0
            return info.reqGlEsVersion >= 131072 ? 2 : 1;
        }
        return 1;
    }

    public GLRenderer getRenderer() {
        return mRenderer;
    }

}
