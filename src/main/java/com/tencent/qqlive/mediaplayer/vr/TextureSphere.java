/*
 * Builds a sphere as a flat list of triangles, with matching texture coordinates, and keeps both
 * in native-order direct float buffers; it draws the sphere with a shader program that samples an
 * external OES texture. The constructor builds the geometry and then runs init(). init() links the
 * program, looks up attribute and uniform locations, creates the texture and hands its id to the
 * frame listener; these are GL calls, so the calling thread needs a current GL context. draw()
 * binds that texture, uploads the two matrices from MatrixUtils and draws every vertex, but it
 * does nothing before init() or before setSize() gives a positive size.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

class TextureSphere {
    private static final String TAG = TextureSphere.class.getSimpleName();

    /**
     * Name of the external OES texture generated in init(); the same id goes to the listener and
     * is bound again on each draw.
     */
    private int textureId;
    private int viewWidth;
    private int viewHeight;

    /**
     * Native handles
     *
     * Vertex shader data handle
     * Texture coordinate data handle
     * Transform matrix handle
     * texture coordinate transform matrix handle
     */
    private int positionHandle;
    private int textureCoordHandle;
    private int transformMatrixHandle;
    private int stMatrixHandle;

    private int program;

    FloatBuffer vertexBuffer;
    FloatBuffer textureBuffer;
    private final float PI = 3.1415927f;

    /**
     * Set at the start of init() so later calls return at once; draw() checks it before touching
     * any GL state.
     */
    private boolean initialized = false;
    /**
     * Number of vertices in vertexBuffer, set by buildGeometry(): 30 latitude rows × 60 longitude
     * columns × 6 gives 10800, the count passed to glDrawArrays.
     */
    int vertexCount = 0;

    private VRRenderer.FrameListener listener;

    public TextureSphere(float radius, VRRenderer.FrameListener listener) {
        Logger.debug(TAG, "VRTextureSphere Construct, " + listener);
        this.listener = listener;
        buildGeometry(radius);
        initialized = false;
        init();
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void draw() {
        // A zero or negative view size skips the whole frame, so nothing is drawn until setSize()
        // has been called with real dimensions.
        if (!initialized || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0, 1.0f, 0, 1.0f);

        // Binding texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        checkGlError("glBindTexture " + " OES");

        // Uniform matrix
        GLES20.glUniformMatrix4fv(transformMatrixHandle, 1, false, MatrixUtils.computeMvpMatrix(), 0);
        checkGlError("glUniformMatrix, transformMatrix");

        // The stored matrix transforms texture coordinates in the vertex shader (stMatrix),
        // separately from the position transform uploaded just above.
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, MatrixUtils.getStoredMatrix(), 0);
        checkGlError("glUniformMatrix, stMatrix");

        // Vertices
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
        checkGlError("glVertexAttribPointer, _position");

        // Only two tightly packed floats per vertex are supplied (stride 2*4 bytes, like 3*4 for
        // positions), although the shader declares textureCoordinate as vec4; GL fills the missing
        // z and w with 0 and 1, so the stMatrix product still sees a homogeneous coordinate.
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBuffer);
        checkGlError("glVertexAttribPointer, _textureCoordinate");

        // Enable handle of vertices and texture coordinates
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        // The buffers are read as independent triangles of three consecutive vertices, which is
        // how buildGeometry() and buildTexCoords() lay them out.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }

    public void init() {
        if (initialized) {
            return;
        }
        // Marked before any GL call, so a failure part-way through is not retried by a later call.
        initialized = true;
        program = ShaderUtils.linkProgram(
                "attribute vec3 position;\n" +
                "attribute mediump vec4 textureCoordinate;\n" +
                "varying mediump vec2 coordinate;\n" +
                "uniform mat4 transformMatrix;\n" +
                "uniform mat4 stMatrix;" +
                "void main()\n" +
                "{\n" +
                "   gl_Position = transformMatrix * vec4(position, 1);\n" +
                "   coordinate = (stMatrix * textureCoordinate).xy;\n" +
                "}\n",
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision highp float;\n" +
                "varying highp vec2 coordinate;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    gl_FragColor = texture2D(sTexture, coordinate);\n" +
                "}\n");

        // draw() never calls glUseProgram itself, so it relies on this program still being current
        // when it uploads uniforms.
        GLES20.glUseProgram(program);
        checkGlError("glUseProgram");
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "textureCoordinate");
        transformMatrixHandle = GLES20.glGetUniformLocation(program, "transformMatrix");
        stMatrixHandle = GLES20.glGetUniformLocation(program, "stMatrix");
        checkGlError("getParams");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        checkGlError("glBindTexture");

        // Minification uses nearest sampling and magnification uses linear filtering; external OES
        // textures have no mipmaps, so a mipmap minification filter cannot be used here.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        checkGlError("glTexParameterf");

        // Enable vertex data
        GLES20.glEnableVertexAttribArray(positionHandle);
        checkGlError("glEnableVertex _position");

        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        checkGlError("glEnableVertex _textureCoordinate");

        // The listener receives the id only after the texture exists and its parameters are set.
        if (listener != null) {
            listener.onFrameChanged(textureId);
        }
    }

    /**
     * glGetError returns and clears one pending error flag per call, so each check reports at most
     * one error; the label is logged and returned even when there is no error.
     */
    private String checkGlError(String op) {
        int error = GLES20.glGetError();
        String result;
        if (error == GLES20.GL_NO_ERROR) {
            result = "Render No ERROR in ";
        } else if (error == GLES20.GL_INVALID_ENUM) {
            result = "Render ERROR INVALID_ENUM in ";
        } else if (error == GLES20.GL_INVALID_VALUE) {
            result = "Render ERROR INVALID_VALUE in ";
        } else if (error == GLES20.GL_INVALID_OPERATION) {
            result = "Render ERROR INVALID_OPERATION in ";
        } else if (error == GLES20.GL_OUT_OF_MEMORY) {
            result = "Render ERROR OUT_OF_MEMORY in ";
        } else {
            result = "Unknown ERROR in ";
        }
        Logger.debug(TAG, result + op);
        return result + op;
    }

    //建立球体
    public void buildGeometry(float R)
    {
        // Each grid cell adds 18 floats: two triangles of three xyz vertices.
        ArrayList<Float> vertexList = new ArrayList<Float>();
        for(float vDegree=90;vDegree>-90;vDegree=vDegree-6)//以6度为单位加入顶点
        {
            for(float uDegree=360;uDegree>0;uDegree=uDegree-6)
            {
                // Each corner is a latitude/longitude point with ring radius R·cos(lat) in the xz
                // plane and height R·sin(lat). Up is (v, u), UpIn is one row lower at (v-6, u),
                // UpRight is (v-6, u-6) and Right is (v, u-6). At v=90 the ring radius is almost
                // zero, so Up and Right meet at the pole and the first triangle of each top cell
                // is degenerate; in the last row, v=-84, UpIn and UpRight meet at the south pole.
                double rUp=1*R*Math.cos(Math.toRadians(vDegree));//当前
                float xUp=(float) (Math.cos(Math.toRadians(uDegree))*rUp);
                float zUp=(float) (rUp*Math.sin(Math.toRadians(uDegree)));
                float yUp=(float) (1*R*Math.sin(Math.toRadians(vDegree)));

                double rUpIn=1*R*Math.cos(Math.toRadians(vDegree-6));
                float xUpIn=(float) (Math.cos(Math.toRadians(uDegree))*rUpIn);
                float zUpIn=(float) (rUpIn*Math.sin(Math.toRadians(uDegree)));
                float yUpIn=(float) (1*R*Math.sin(Math.toRadians(vDegree-6)));

                double rUpRight=1*R*Math.cos(Math.toRadians(vDegree-6));
                float xUpRight=(float) (Math.cos(Math.toRadians(uDegree-6))*rUpRight);
                float zUpRight=(float) (rUpRight*Math.sin(Math.toRadians(uDegree-6)));
                float yUpRight=(float) (1*R*Math.sin(Math.toRadians(vDegree-6)));

                double rRight=1*R*Math.cos(Math.toRadians(vDegree));
                float xRight=(float) (Math.cos(Math.toRadians(uDegree-6))*rRight);
                float zRight=(float) (rRight*Math.sin(Math.toRadians(uDegree-6)));
                float yRight=(float) (1*R*Math.sin(Math.toRadians(vDegree)));

                // The triangle order is Up, Right, UpIn and then UpIn, Right, UpRight;
                // buildTexCoords() emits its corners in the same order, so changing one requires
                // changing the other.
                vertexList.add(xUp);vertexList.add(yUp);vertexList.add(zUp);
                vertexList.add(xRight);vertexList.add(yRight);vertexList.add(zRight);
                vertexList.add(xUpIn);vertexList.add(yUpIn);vertexList.add(zUpIn);

                vertexList.add(xUpIn);vertexList.add(yUpIn);vertexList.add(zUpIn);
                vertexList.add(xRight);vertexList.add(yRight);vertexList.add(zRight);
                vertexList.add(xUpRight);vertexList.add(yUpRight);vertexList.add(zUpRight);
            }
        }

        // Each float triple is one vertex, so 32400 floats give 10800 vertices.
        vertexCount=vertexList.size()/3;
        //将vertexList中的顶点坐标加入vertices中
        float vertices[]=new float[vertexCount*3];
        for(int i=0;i<vertexList.size();i++)
        {
            vertices[i]=vertexList.get(i);
        }
        //顶点坐标数据初始化================begin============================
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4);
        vbb.order(ByteOrder.nativeOrder());//设置字节顺序
        // Direct storage lets glVertexAttribPointer read the floats from native memory, at four
        // bytes per float.
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        // put() leaves the position at the end, and rewinding to 0 makes GL read from the first
        // vertex.
        vertexBuffer.position(0);
        //特别提示：由于不同平台字节顺序不同数据单元不是字节的一定要经过ByteBuffer
        //转换，关键是要通过ByteOrder设置nativeOrder(),否则有可能会出问题
        //顶点坐标数据初始化================end============================

        float[] textureVertices=buildTexCoords(60,30);
        //纹理坐标数据初始化================begin============================
        ByteBuffer cbb = ByteBuffer.allocateDirect(textureVertices.length*4);
        cbb.order(ByteOrder.nativeOrder());//设置字节顺序
        textureBuffer = cbb.asFloatBuffer();
        textureBuffer.put(textureVertices);
        textureBuffer.position(0);
        //特别提示：由于不同平台字节顺序不同数据单元不是字节的一定要经过ByteBuffer
        //转换，关键是要通过ByteOrder设置nativeOrder(),否则有可能会出问题
        //纹理坐标数据初始化================end=============================
    }

    /**
     * Produces one (s, t) pair for each vertex that buildGeometry() emits, over a grid of ntex
     * columns by mtex rows on the unit square. buildGeometry() passes 60 and 30 because its
     * 6-degree steps give 60 longitude columns and 30 latitude rows; the counts must agree or the
     * two buffers fall out of step.
     */
    public float[] buildTexCoords(int ntex, int mtex) {
        // Six vertices per cell and two floats each: 60×30×6×2 = 21600 floats.
        float[] result = new float[ntex*mtex*6*2];
        float dx = 1.0f / ntex;
        float dy = 1.0f / mtex;
        int k = 0;
        // Rows are the outer loop and columns the inner one, matching buildGeometry(), where
        // latitude falls from 90 and longitude falls from 360; so t grows toward the south pole
        // and s grows as longitude decreases.
        for (int y = 0; y < mtex; y++) {
            for (int x = 0; x < ntex; x++) {
                // Example: cell x=1, y=0 with dx=1/60 and dy=1/30 gives s≈0.0167 and t=0. The
                // first triangle's corners are (s,t), (s+dx,t) and (s,t+dy), which match Up, Right
                // and UpIn.
                float s = x * dx;
                float t = y * dy;
                // Allocate vertices to triangle

                //1
                result[k++] = s;
                result[k++] = t;

                //2
                result[k++] = s + dx;
                result[k++] = t;

                //3
                result[k++] = s;
                result[k++] = t + dy;

                //4
                result[k++] = s;
                result[k++] = t + dy;

                //5
                result[k++] = s + dx;
                result[k++] = t;

                //6
                result[k++] = s + dx;
                result[k++] = t + dy;
            }
        }
        return result;
    }
}
