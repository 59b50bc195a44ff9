/*
 * Hosts one ScaledSurfaceView that fills the frame, and passes its SurfaceHolder lifecycle on to
 * the registered player callbacks. The constructor registers this view as the holder's callback,
 * so surfaceCreated, surfaceChanged and surfaceDestroyed reach each callback in the order it was
 * added. The surfaceReady flag is set by those events and decides whether getRenderObject hands
 * out the holder, so a player either waits for onSurfaceCreated or checks isSurfaceReady. The size
 * and scale setters forward to the surface view and request a layout so that the new values are
 * measured.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hosts one ScaledSurfaceView whose SurfaceHolder the players render into (views 1 and 2). View 3,
 * the GL drawing of soft-decoded frames, is not held here, so drawFrame draws nothing.
 */
public class BasicVideoView extends FrameLayout implements IVideoViewBase, SurfaceHolder.Callback {
    /**
     * The only child view; getCurrentDisplayView, getViewWidth and getViewHeight all read from it.
     */
    ScaledSurfaceView renderView;
    /**
     * Copy-on-write lets a callback remove itself inside a surface event without a
     * ConcurrentModificationException, because each loop walks a snapshot of the list.
     */
    List<IVideoViewBase.IVideoViewCallBack> callbacks = new CopyOnWriteArrayList<IVideoViewBase.IVideoViewCallBack>();
    /**
     * A random value that tags log lines and is returned by getSeriableNO. It may be negative, and
     * two views may draw the same value.
     */
    int instanceNo = new Random().nextInt();
    /**
     * True from surfaceCreated until surfaceDestroyed; surfaceChanged leaves it as it is.
     */
    boolean surfaceReady = false;

    public BasicVideoView(Context context) {
        this(context, false, false);
    }

    /**
     * isVideoOnTop puts the surface above the window; isSoftDecoder asks for view 3, which this
     * view does not hold.
     */
    public BasicVideoView(Context context, boolean isSoftDecoder, boolean isVideoOnTop) {
        // getContext() returns the application context, never the Activity that was passed in.
        super(context.getApplicationContext());
        // -1 is MATCH_PARENT and gravity 17 is Gravity.CENTER.
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(-1, -1);
        childParams.gravity = 17;
        renderView = new ScaledSurfaceView(getContext(), isVideoOnTop, false);
        // The callback is registered before addView, and the surface is created only once the view
        // is attached, so no surfaceCreated event is missed.
        renderView.getHolder().addCallback(this);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        addView(renderView, childParams);
    }

    public void addViewCallBack(IVideoViewBase.IVideoViewCallBack callBack) {
        // The contains check stops duplicates, so adding a callback twice still gives it each
        // event only once.
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack);
        }
    }

    public void removeViewCallBack(IVideoViewBase.IVideoViewCallBack callBack) {
        callbacks.remove(callBack);
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    public void chooseDisplayView(int viewID) throws Exception {
        Logger.log("BasicVideoView.java", 0, 40, "MediaPlayerMgr", "chooseDisplayView, viewID: " + viewID + ", NO: " + instanceNo);
        // Only ids 1 and 2 are accepted, and both show the same surface view; for example, 3
        // throws.
        if (viewID != 1 && viewID != 2) {
            throw new Exception("chooseView failed, not contain this view");
        }
        renderView.setVisibility(View.VISIBLE);
    }

    public void setFixedSize(int vW, int vH) {
        // A non-positive side is ignored; for example, 0 x 720 keeps the previous video size.
        if (vW > 0 && vH > 0) {
            renderView.setVideoSize(vW, vH);
            renderView.requestLayout();
        }
    }

    /**
     * Null until the surface is created.
     */
    public Object getRenderObject() {
        return surfaceReady ? renderView.getHolder() : null;
    }

    /**
     * The scale mode of ScaledSurfaceView: 0 fits, 1 fills, 2 covers.
     */
    public void setXYaxis(int type) {
        renderView.setScaleMode(type);
        renderView.requestLayout();
    }

    public void drawFrame(byte[] imageY, byte[] imageU, byte[] imageV, int imageW, int imageH, int strideY, int strideUV, float matrix_thea, boolean fallback) {
    }

    public void drawFrame(ByteBuffer imageY, ByteBuffer imageU, ByteBuffer imageV, int imageW, int imageH, int strideY, int strideUV, int rotate, float matrix_thea, boolean fallback) {
    }

    public int getViewWidth() {
        return renderView.getWidth();
    }

    public int getViewHeight() {
        return renderView.getHeight();
    }

    /**
     * The surface is kept; it is recreated only with the window.
     */
    public void resetView() {
    }

    public void doRotate(float dx, float dy, float dz) {
    }

    public View getCurrentDisplayView() {
        return renderView;
    }

    public void setSubtitleString(String subtitleText) {
    }

    public void setDegree(int degree) {
    }

    public void setScaleParam(int xOff, int yOff, float scaleScale) {
        renderView.setScale(xOff, yOff, scaleScale);
        renderView.requestLayout();
    }

    public String getSeriableNO() {
        return String.valueOf(instanceNo);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.log("BasicVideoView.java", 0, 40, "MediaPlayerMgr", "surfaceCreated, NO: " + instanceNo);
        // The flag is set before the callbacks run, so a callback that calls getRenderObject
        // already gets the holder.
        surfaceReady = true;
        for (IVideoViewBase.IVideoViewCallBack callBack : callbacks) {
            callBack.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (IVideoViewBase.IVideoViewCallBack callBack : callbacks) {
            // Format and size are not passed on; a callback has only the holder to read them from.
            callBack.onSurfaceChanged(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log("BasicVideoView.java", 0, 40, "MediaPlayerMgr", "surfaceDestroyed, NO: " + instanceNo);
        // The flag is cleared before the callbacks run, so getRenderObject returns null inside
        // onSurfaceDestory.
        surfaceReady = false;
        for (IVideoViewBase.IVideoViewCallBack callBack : callbacks) {
            callBack.onSurfaceDestory(holder);
        }
    }
}
