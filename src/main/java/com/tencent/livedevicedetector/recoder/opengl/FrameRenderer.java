/*
 * Builds a shader program and three linear, edge-clamped luminance textures once. Each frame then
 * uploads the Y, U and V planes into texture units 0, 1 and 2 and draws a four-vertex strip
 * covering clip space, turned and mirrored by a matrix. setSurfaceSize sets the viewport the draw
 * fills, and one direct buffer is reused for every plane upload.
 */
package com.tencent.livedevicedetector.recoder.opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one I420 frame (Y, U and V planes) over the whole surface with an ES 2.0 shader that
 * turns YUV into RGB. Must be built and used on the GL thread.
 */
public class FrameRenderer {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    /**
     * U and V are stored around 128, so subtracting 0.5 from the normalized sample centers them on
     * zero before the weighted sums give R, G and B; a gray pixel with u = v = 0.5 comes out as R
     * = G = B = y.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexY;\n"
            + "uniform sampler2D uTexU;\n"
            + "uniform sampler2D uTexV;\n"
            + "void main() {\n"
            + "  float y = texture2D(uTexY, vTexCoord).r;\n"
            + "  float u = texture2D(uTexU, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(uTexV, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Vertex order is bottom-left, bottom-right, top-left, top-right for the strip; t runs from 1
     * to 0 going up, so the first uploaded row, at t = 0, lands at the top of the surface.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final int program;
    private final int positionHandle;
    private final int texCoordHandle;
    private final int matrixHandle;
    private final int[] textures = new int[3];
    private final FloatBuffer positions = floatBuffer(POSITIONS);
    private final FloatBuffer texCoords = floatBuffer(TEX_COORDS);
    private final float[] matrix = new float[16];
    /**
     * Grows to the largest plane seen and is never shrunk; all three uploads share it.
     */
    private ByteBuffer planeBuffer;

    public FrameRenderer() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    public void setSurfaceSize(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    public void drawFrame(GL10 gl, byte[] dataY, byte[] dataU, byte[] dataV, int width, int height,
                          boolean mirrorX, boolean mirrorY, int rotation) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        upload(0, dataY, width, height);
        // Chroma planes are a quarter of the luma size, as in I420; a 1280x720 frame uploads them
        // as 640x360, and an odd width or height is rounded down.
        upload(1, dataU, width / 2, height / 2);
        upload(2, dataV, width / 2, height / 2);
        String[] samplers = {"uTexY", "uTexU", "uTexV"};
        // Texture unit i matches the index upload used, so each sampler reads its own plane.
        for (int i = 0; i < 3; i++) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        Matrix.setIdentityM(matrix, 0);
        // rotateM then scaleM builds R times S, so each vertex is mirrored first and then turned
        // by -rotation degrees about the screen center; rotation 90 turns the quad a quarter
        // clockwise.
        Matrix.rotateM(matrix, 0, -rotation, 0f, 0f, 1f);
        Matrix.scaleM(matrix, 0, mirrorX ? -1f : 1f, mirrorY ? -1f : 1f, 1f);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    private void upload(int index, byte[] plane, int width, int height) {
        if (planeBuffer == null || planeBuffer.capacity() < plane.length) {
            planeBuffer = ByteBuffer.allocateDirect(plane.length);
        }
        planeBuffer.clear();
        // At most width times height bytes go in, and position goes back to 0 so glTexImage2D
        // reads from the start.
        planeBuffer.put(plane, 0, Math.min(plane.length, width * height)).position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planeBuffer);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float in native order, since GL reads the direct buffer's memory as it
        // is.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
