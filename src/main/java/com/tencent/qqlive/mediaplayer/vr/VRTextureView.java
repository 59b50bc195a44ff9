/*
 * A TextureView that registers itself with the EventDispatcher singleton when it is constructed.
 * It receives its output Surface from the dispatcher through onSurfaceReady() and forwards every
 * touch event to the same dispatcher. getSurface() blocks its caller until that surface has been
 * delivered, using surfaceLock for the wait and the notify.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

public class VRTextureView extends TextureView implements EventDispatcher.SurfaceListener {

    private int viewWidth = 0;
    private int viewHeight = 0;
    private boolean enabled = false;

    /**
     * Guards the hand-off between onSurfaceReady() and threads waiting in getSurface().
     */
    private Object surfaceLock = new Object();
    private Surface surface = null;

    public VRTextureView(Context context) {
        super(context);
        EventDispatcher.getInstance().addSurfaceListener(this);
    }

    /**
     * Returns at once when a surface is already stored; otherwise it waits on surfaceLock, so it
     * must not run on the thread that delivers onSurfaceReady(), or it never returns.
     */
    public Surface getSurface() {
        if (surface == null) {
            synchronized (surfaceLock) {
                boolean interrupted = false;
                while (surface == null) {
                    try {
                        // Waits until a surface is set. An interrupt does not end the wait; the
                        // thread's interrupt status is restored once the surface is available.
                        surfaceLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return surface;
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setVrEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event goes to the dispatcher first; the return value is still the default
        // TextureView handling.
        EventDispatcher.getInstance().dispatchTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onSurfaceReady(Surface surface) {
        // A null surface is ignored, so any caller of getSurface() keeps waiting.
        if (surface != null) {
            Logger.info("VRTextureView", "onGotSurface, " + surface);
            this.surface = surface;
            // The field is set before notify(), so a waiter that wakes finds it non-null and
            // leaves its loop.
            synchronized (surfaceLock) {
                surfaceLock.notify();
            }
        }
    }
}
