/*
 * Accepts YUV frames from the caller and draws them on a sphere during the GL draw callback.
 * updateFrame() hands the three planes to a YuvFramePool and raises hasFrame. onDrawFrame()
 * creates a YuvSphereRenderer of radius 1 on first use, takes the pool's latest frame and draws
 * it. reset() clears both the flag and the renderer, so drawing resumes only after another frame
 * arrives.
 */
package com.tencent.qqlive.mediaplayer.vr;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class VRFrameRenderer extends BaseRenderer {
    private static final String TAG = VRFrameRenderer.class.getSimpleName();

    YuvFramePool yuvUploader = new YuvFramePool();

    private YuvSphereRenderer projector;
    private boolean hasFrame = false;

    public VRFrameRenderer()  {
    }

    public void updateFrame(byte[] y, byte[] u, byte[] v,
                            int videoWidth, int videoHeight, int widthStride, int heightStride) {
        long startTime = System.currentTimeMillis();
        yuvUploader.pushFrame(y, u, v, videoWidth, videoHeight, widthStride, heightStride);
        hasFrame = true;
        long spend = System.currentTimeMillis() - startTime;
    }

    @Override
    public void reset() {
        super.reset();
        hasFrame = false;
        // Dropping the renderer makes onDrawFrame() build a new one, with the current view size,
        // once another frame arrives.
        projector = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long startTime = System.currentTimeMillis();
        super.onDrawFrame(gl);
        if (hasFrame) {
            if (projector == null) {
                projector = new YuvSphereRenderer(1.0f);
                // The view size may already have arrived through onSurfaceChanged() before the
                // renderer existed, so it is applied here when the renderer is created.
                projector.setViewSize(viewWidth, viewHeight);
            }
            YuvFramePool.FrameBuffer frame = yuvUploader.getLatestFrame();
            if (frame != null) {
                // The last argument is true only when the frame has not been marked since it was
                // last drawn; marking it afterwards means a repeat draw of the same buffer passes
                // false.
                projector.drawYuvFrame(frame.yData, frame.uData, frame.vData, frame.width, frame.height, !frame.isDirty());
                frame.markDirty();
            }
        }
        long spend = System.currentTimeMillis() - startTime;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width , int height) {
        viewWidth = width;
        viewHeight = height;
        if (projector != null) {
            projector.setViewSize(viewWidth, viewHeight);
        }
    }
}
