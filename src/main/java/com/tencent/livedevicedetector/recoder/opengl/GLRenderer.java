/*
 * updateFrame runs on the caller's thread and replaces the shared FrameData under this object's
 * lock. onDrawFrame runs on the GL thread and draws that data under the same lock. The surface
 * callbacks create the FrameRenderer and size it before any drawing happens. Draw time in
 * nanoseconds is reported to the optional TimeListener.
 */
package com.tencent.livedevicedetector.recoder.opengl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.tencent.livedevicedetector.devicedetector.listener.TimeListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the latest FrameData on the GL thread. Every onDrawFrame path releases frameSignal, including
 * when an exception is thrown.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
    /**
     * Created only in onSurfaceCreated; until then the size and draw steps skip it.
     */
    private FrameRenderer frameRenderer = null;
    private FrameData frameData = null;
    private int frameCount = 0;
    private boolean glSupported = true;
    private TimeListener stats;
    private FrameSignal frameSignal = null;

    /**
     * A false value makes onSurfaceCreated throw and makes onDrawFrame return without drawing.
     */
    public GLRenderer(boolean glSupport) {
        this.glSupported = glSupport;
    }

    public void setStats(TimeListener stats) {
        this.stats = stats;
    }

    /**
     * This is synchronized with the draw block so a frame is never swapped while drawFrame reads
     * its planes. The FrameData is created lazily on the first update.
     */
    public synchronized void updateFrame(byte[]data,
                     byte[]dataU,
                     byte[]dataV, int width, int height, boolean mirrorX, boolean mirrorY, int rotation) {
        if (frameData == null) {
            frameData = new FrameData(this);
        }
        frameData.setFrame(data, dataU, dataV, width, height, mirrorX, mirrorY, rotation);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        Log.d("LiveRender", "onSurfaceCreated");
        // Surface creation fails with an exception when GL support was not granted at
        // construction.
        if (glSupported) {
            frameRenderer = new FrameRenderer();
            gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            gl.glEnable(3553);
        } else {
            throw new RuntimeException("LiveRender cannot support OpenGL 2.0");
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d("LiveRender", "onSurfaceChanged, size " + width + "x" + height);
        // The size is forwarded and the viewport is set only once a FrameRenderer exists, which
        // only happens when GL is supported.
        if (frameRenderer != null) {
            frameRenderer.setSurfaceSize(width, height);
            gl.glViewport(0, 0, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (frameCount > -16) {
            frameCount = 1;
        }
        ++frameCount;

        if (!glSupported) {
            if (frameSignal != null) {
                frameSignal.release();
            }
            return;
        }

        // An exception while drawing is logged and frameSignal is still released.
        try {
            // Nothing has been pushed yet, so the permit is released without drawing.
            if (frameData == null) {
                if (frameSignal != null) {
                    frameSignal.release();
                }
                return;
            }
            // Every update so far has been rejected by FrameData.setFrame because a plane was
            // null.
            if (!frameData.hasFrame()) {
                if (frameSignal != null) {
                    frameSignal.release();
                }
                return;
            }
            if (glSupported) {
                if (frameRenderer != null) {
                    long start = System.nanoTime();

                    // The lock is held only around the draw, matching updateFrame, so measured
                    // time covers drawing and any wait for a concurrent update.
                    synchronized (this) {
                        frameRenderer.drawFrame(gl, frameData.dataY, frameData.dataU, frameData.dataV, frameData.width,
                                frameData.height, frameData.mirrorX, frameData.mirrorY, frameData.rotation);
                    }
                    // This is elapsed nanoseconds: for example, a 4 ms draw reports 4,000,000.
                    long end = System.nanoTime() - start;
                    if (stats != null) {
                        stats.onTimestamp(end);
                    }
                }
            }
            if (frameSignal != null) {
                frameSignal.release();
            }
        } catch (Exception e) {
            Log.e("LiveRender", "drawFrame failed", e);
            if (frameSignal != null) {
                frameSignal.release();
            }
        }
    }
}
