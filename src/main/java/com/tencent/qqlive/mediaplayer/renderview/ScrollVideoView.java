/*
 * Shows video in a ScaledTextureView and passes its SurfaceTexture lifecycle on to the registered
 * player callbacks, passing a null holder because a texture has no SurfaceHolder. A non-null
 * surfaceTexture field serves as both the ready state and the render object, so isSurfaceReady and
 * getRenderObject always agree. After a texture is destroyed the view is made transparent, and
 * onSurfaceTextureUpdated makes it opaque again at the next frame. The size and scale setters
 * forward to the texture view and request a layout.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video view for scrolling pages: one ScaledTextureView, whose SurfaceTexture the players
 * render into, so it moves with the page as a SurfaceView would not. The texture view stays
 * transparent until its first frame arrives.
 */
@TargetApi(14)
public class ScrollVideoView extends FrameLayout implements IVideoViewBase, TextureView.SurfaceTextureListener {
    ScaledTextureView renderView;
    /**
     * Set in onSurfaceTextureAvailable and cleared in onSurfaceTextureDestroyed; null means no
     * surface.
     */
    SurfaceTexture surfaceTexture;
    /**
     * Copy-on-write lets a callback remove itself during the loop in a texture event.
     */
    List<IVideoViewBase.IVideoViewCallBack> callbacks = new CopyOnWriteArrayList<IVideoViewBase.IVideoViewCallBack>();
    /**
     * A random tag for log lines and getSeriableNO; it may be negative and is not unique.
     */
    int instanceNo = new Random().nextInt();

    public ScrollVideoView(Context context) {
        super(context.getApplicationContext());
        // -1 is MATCH_PARENT and gravity 17 is Gravity.CENTER.
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(-1, -1);
        childParams.gravity = 17;
        renderView = new ScaledTextureView(getContext());
        // The listener is set before the view is attached, because the texture becomes available
        // only after attachment.
        renderView.setSurfaceTextureListener(this);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        addView(renderView, childParams);
    }

    public void addViewCallBack(IVideoViewBase.IVideoViewCallBack callBack) {
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack);
        }
    }

    public void removeViewCallBack(IVideoViewBase.IVideoViewCallBack callBack) {
        callbacks.remove(callBack);
    }

    public boolean isSurfaceReady() {
        return surfaceTexture != null;
    }

    public void chooseDisplayView(int viewID) throws Exception {
        Logger.log("ScrollVideoView.java", 0, 40, "MediaPlayerMgr", "chooseDisplayView, viewID: " + viewID + ", NO: " + instanceNo);
        // Ids 1 and 2 both show the one texture view; any other id throws.
        if (viewID != 1 && viewID != 2) {
            throw new Exception("chooseView failed, not contain this view");
        }
        renderView.setVisibility(View.VISIBLE);
    }

    public void setFixedSize(int vW, int vH) {
        // A non-positive side leaves the previous video size unchanged.
        if (vW > 0 && vH > 0) {
            renderView.setVideoSize(vW, vH);
            renderView.requestLayout();
        }
    }

    /**
     * The SurfaceTexture, null until it is available.
     */
    public Object getRenderObject() {
        return surfaceTexture;
    }

    /**
     * The scale mode of ScaledTextureView: 0 fits, 1 fills, 2 covers.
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.log("ScrollVideoView.java", 0, 40, "MediaPlayerMgr", "onSurfaceTextureAvailable, NO: " + instanceNo);
        // The texture is stored before the callbacks run, so a callback can fetch it at once
        // through getRenderObject.
        surfaceTexture = surface;
        // A TextureView has no SurfaceHolder.
        for (IVideoViewBase.IVideoViewCallBack callBack : callbacks) {
            callBack.onSurfaceCreated(null);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        for (IVideoViewBase.IVideoViewCallBack callBack : callbacks) {
            // Only the event is passed on; the new width and height are not.
            callBack.onSurfaceChanged(null);
        }
    }

    /**
     * Returns true, so the TextureView releases the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.log("ScrollVideoView.java", 0, 40, "MediaPlayerMgr", "onSurfaceTextureDestroyed, NO: " + instanceNo);
        // The texture is cleared first, so callbacks see isSurfaceReady false and getRenderObject
        // null.
        surfaceTexture = null;
        // Alpha 0 keeps the view transparent after a destroy until onSurfaceTextureUpdated brings
        // the next frame.
        renderView.setAlpha(0f);
        for (IVideoViewBase.IVideoViewCallBack callBack : callbacks) {
            callBack.onSurfaceDestory(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // This runs on every frame, so the check limits setAlpha to the first frame after the view
        // was hidden.
        if (renderView.getAlpha() < 1f) {
            renderView.setAlpha(1f);
        }
    }
}
