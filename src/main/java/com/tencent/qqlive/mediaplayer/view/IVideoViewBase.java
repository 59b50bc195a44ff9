/*
 * The contract between players and render views. A player registers an IVideoViewCallBack, waits
 * for onSurfaceCreated or checks isSurfaceReady, then takes getRenderObject as its output. The
 * views shown return a SurfaceHolder or a SurfaceTexture from getRenderObject.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.view.SurfaceHolder;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * A view the players render into; its surface callbacks tell a waiting player when it may
 * attach its output.
 */
public interface IVideoViewBase {

    interface IVideoViewCallBack {
        /**
         * The holder is null when the view renders through a TextureView.
         */
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceChanged(SurfaceHolder holder);

        void onSurfaceDestory(SurfaceHolder holder);
    }

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    boolean isSurfaceReady();

    /**
     * The implementations shown accept ids 1 and 2 and throw for any other id.
     */
    void chooseDisplayView(int viewID) throws Exception;

    void setFixedSize(int vW, int vH);

    /**
     * Null while no surface exists.
     */
    Object getRenderObject();

    /**
     * The implementations shown use the argument as a scale mode, not an offset.
     */
    void setXYaxis(int xOff);

    void drawFrame(byte[] imageY, byte[] imageU, byte[] imageV, int imageW, int imageH, int strideY, int strideUV, float matrix_thea, boolean fallback);

    void drawFrame(ByteBuffer imageY, ByteBuffer imageU, ByteBuffer imageV, int imageW, int imageH, int strideY, int strideUV, int rotate, float matrix_thea, boolean fallback);

    int getViewWidth();

    int getViewHeight();

    void resetView();

    void doRotate(float dx, float dy, float dz);

    View getCurrentDisplayView();

    void setSubtitleString(String subtitleText);

    void setDegree(int degree);

    void setScaleParam(int xOff, int yOff, float scaleScale);

    String getSeriableNO();
}
