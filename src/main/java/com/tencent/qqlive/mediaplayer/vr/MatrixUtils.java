/*
 * Static store of shared projection, view, rotation and plane matrices built with
 * android.opengl.Matrix. Callers set the projection and view, reset the rotation to identity and
 * apply rotations to it. getMatrixVPWithDeltaMatrix then multiplies projection * view * rotation
 * into one reusable array. The plane matrix is copied in and read back on its own.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.opengl.Matrix;

class MatrixUtils {
    static float cache[][] = new float[10][16];
    static int index = -1;
    static float[] mATempMatrix = new float[16];
    private static float[] viewRotationMatrix = new float[16];
    private static float[] projectionMatrix = new float[16];
    private static float[] viewMatrix = new float[16];
    /**
     * Allocated lazily by reSetDeltaMatrix, so that call must come before
     * getMatrixVPWithDeltaMatrix or deltaMatrixSetRotateM.
     */
    private static float[] rotationMatrix;
    private static float[] planeMatrix = new float[16];

    public static void perspectiveM(float fovy, float aspect, float zNear, float zFar) {
        Matrix.perspectiveM(projectionMatrix, 0, fovy, aspect, zNear, zFar);
    }

    public static void setLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                                 float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public static float[] getMatrixVPWithDeltaMatrix() {
        // Rotation applies first, then view, then projection; the returned array is shared and
        // overwritten on the next call.
        Matrix.multiplyMM(viewRotationMatrix, 0, viewMatrix, 0, rotationMatrix, 0);
        Matrix.multiplyMM(mATempMatrix, 0, projectionMatrix, 0, viewRotationMatrix, 0);
        return mATempMatrix;
    }

    public static void coverMatrix(float[] matrix) {
        // Copies the first 16 floats, so the argument must hold at least 16.
        System.arraycopy(matrix, 0, planeMatrix, 0, 16);
    }

    public static float[] getPlaneMatrix() {
        return planeMatrix;
    }

    public static void reSetDeltaMatrix() {
        if (rotationMatrix == null) {
            rotationMatrix = new float[16];
        }
        // Rotating by zero degrees sets the rotation to the identity matrix.
        Matrix.setRotateM(rotationMatrix, 0, 0, 1, 0, 0);
    }

    public static void deltaMatrixSetRotateM(float mAngle, float x, float y, float z) {
        // Post-multiplies the current rotation in place, so successive calls compose in call
        // order.
        Matrix.rotateM(rotationMatrix, 0, mAngle, x, y, z);
    }

}
