package com.tencent.qqlivebroadcast.base;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

/**
 * Host: a GLSurfaceView runs its renderer on a GL thread of its own, as on a device: the surface's
 * creation and size, then a frame on each requestRender (or on and on, when continuous), and queued
 * events in order. The host has no EGL, so the renderer gets a GL whose calls do nothing, as the
 * framework's GLES20 calls do in the host. Robolectric's own view never runs its renderer.
 */
@Implements(GLSurfaceView.class)
public class HostGLSurfaceView extends ShadowGLSurfaceView {
    /** A GL whose calls do nothing; each answers its type's default. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                    : method.getReturnType() == int.class ? Integer.valueOf(0) : null);

    private GLSurfaceView.Renderer mRenderer;
    private ExecutorService mGlThread;
    private volatile int mRenderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private volatile boolean mHasSurface;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        mRenderer = renderer;
        mGlThread = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "GLThread");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return mRenderMode;
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        mGlThread.execute(event);
    }

    @Implementation
    protected void requestRender() {
        if (mHasSurface) {
            mGlThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (mHasSurface) {
                        mRenderer.onDrawFrame(GL);
                        if (mRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                            requestRender();
                        }
                    }
                }
            });
        }
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        mGlThread.execute(new Runnable() {
            @Override
            public void run() {
                mRenderer.onSurfaceCreated(GL, null);
            }
        });
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
        mGlThread.execute(new Runnable() {
            @Override
            public void run() {
                mRenderer.onSurfaceChanged(GL, width, height);
            }
        });
        requestRender();
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }
}
