/*
 * Base GLSurfaceView renderer that keeps camera angles and a field of view and pushes them into
 * MatrixUtils' shared static matrices. Input code adds rotation and zoom deltas through
 * applyRotation and applyZoom. onSurfaceChanged sets the viewport, projection and view matrices
 * and then resets the angles. onDrawFrame rebuilds the rotation matrix from angleY and angleX on
 * every frame.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

abstract class BaseRenderer implements GLSurfaceView.Renderer {
    private static final String tag = BaseRenderer.class.getSimpleName();
    /**
     * Homogeneous unit vectors; only their first three components are passed to the rotation
     * calls.
     */
    protected static final float xAxis[] = {1.0f, 0.0f, 0.0f, 0.0f};
    protected static final float yAxis[] = {0.0f, 1.0f, 0.0f, 0.0f};
    protected static final float zAxis[] = {0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Stays -1 until onSurfaceChanged computes width divided by height.
     */
    float aspect = -1;
    protected float angleX = 0;
    protected float angleY = 0;
    protected float angleZ = 0;
    protected float fov = 60;
    protected int viewWidth;
    protected int viewHeight;

    public BaseRenderer() {
        reset();
    }

    public void applyRotation(float x, float y, float z) {
        // Deltas of magnitude 0.03 or less on x and y are dropped while z is always added; x =
        // 0.02 leaves angleX alone but x = 0.05 adds to it.
        final double minAxis = 0.03;
        if (Math.abs(x) > minAxis) {
            angleX += x;
        }
        if (Math.abs(y) > minAxis) {
            angleY += y;
        }
        angleZ += z;
    }

    public void applyZoom(double v1, double v2) {
        // Squared view diagonal; a 1920x1080 view gives 4852800, so the diagonal is about 2203
        // pixels.
        float mDiagonal = ((float) viewWidth * viewWidth) + ((float) viewHeight * viewHeight);
        double diagonal = Math.sqrt(mDiagonal);
        // The distance change is scaled by 80 per diagonal length and then quartered: on that
        // view, v1 exceeding v2 by 220 gives delta about 8 and lowers fov by about 2 degrees.
        double delta = ((v1 - v2) * 80) / diagonal;
        fov -= delta / 4.0;
        // fov is clamped to 40..120 degrees before the projection is rebuilt with it.
        if (fov > 120) {
            fov = 120;
        } else if (fov < 40) {
            fov = 40;
        }
        MatrixUtils.perspectiveM(fov, aspect, 0.1f, 100);
    }

    public void reset() {
        angleX = 0;
        angleY = 0;
        angleZ = 0;
        fov = 60;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Starts from identity, then applies angleY about the x axis and angleX about the y axis;
        // angleZ is never applied here.
        MatrixUtils.reSetDeltaMatrix();
        MatrixUtils.deltaMatrixSetRotateM(angleY, xAxis[0], xAxis[1], xAxis[2]);
        MatrixUtils.deltaMatrixSetRotateM(angleX, yAxis[0], yAxis[1], yAxis[2]);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.info(tag, "onSurfaceCreated");
        // Depth testing and back-face culling are enabled once for each new GL context.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.info(tag, "onSurfaceChanged, " + width + "x" + height);
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // Casting width first avoids integer division; for example 1920x1080 gives about 1.78.
        aspect = (float) width / height;
        MatrixUtils.reSetDeltaMatrix();
        MatrixUtils.perspectiveM(fov, aspect, 0.1f, 100);
        // Camera sits 0.1 units along +z, looks at the origin and has +y as up.
        MatrixUtils.setLookAt(0.0f, 0.0f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        // Every size change puts the angles back to zero and fov back to 60 after the projection
        // was already built with the current fov.
        reset();
    }
}
