/*
 * Transparent overlay that turns a single tap into a focus request and draws a focus marker that
 * shrinks from 1.5x to 1x and hides after 3 seconds. onTouchEvent tracks the pointer count and
 * whether the gesture has moved. A tap without movement goes to onTapFocus, which reports the
 * point as a fraction of the screen size to the FocusTouchCallback. Moving gestures with two or
 * more pointers are forwarded to the callback as raw events. The zoom and hide steps run as
 * Runnables on one Handler and redraw through invalidate.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.util.AppInfo2;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;

public class ManualFocusView extends View {
    /**
     * A 20 ms step over the 100 ms duration gives 5 zoom steps.
     */
    static int zoomStepDelay = 20;

    static private int zoomDuration = 100;

    static private float maxZoom = 1.5f;

    static private float minZoom = 1.0f;

    private Bitmap focusBitmap;

    private float bitmapWidth;

    private float bitmapHeight;

    private float scaledWidth;

    private float scaledHeight;

    private Bitmap scaledBitmap;

    private boolean showFocus = false;

    FocusTouchCallback listener;

    Handler handler = new Handler();

    /**
     * Screen size read when the view is built, used to turn tap coordinates into fractions.
     */
    private int screenWidth = AppInfo2.screenWidth;

    private int screenHeight = AppInfo2.screenHeight;

    private Matrix matrix = new Matrix();

    float currentZoom;

    private float touchX;

    private float touchY;

    private int pointerCount = 0;

    @SuppressWarnings("unused")
    private double lastScale = 0;

    private boolean touching = false;

    private boolean moved = false;

    private float downX, downY;

    private static String TAG = "ManualFocusView";

    public ManualFocusView(Context context) {
        super(context);
        initView(context);
    }

    public ManualFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setFocusListener(FocusTouchCallback callback) {
        listener = callback;
    }

    private void initView(Context context) {
        setFocusable(true);
        // If decoding returns null, the sizes stay 0 and the scaled bitmap stays null.
        focusBitmap = BitmapUtil.decodeSampledResource(R.drawable.focus);
        scaledBitmap = focusBitmap;
        if (focusBitmap != null) {
            bitmapWidth = focusBitmap.getWidth();
            bitmapHeight = focusBitmap.getHeight();
            scaledWidth = bitmapWidth;
            scaledHeight = bitmapHeight;
        }
        Logger.logInfo(TAG, "ManualFocusView begin");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        if (showFocus) {
            // Draws the marker centred on the tap point at its current scaled size.
            canvas.drawBitmap(scaledBitmap, touchX - scaledWidth / 2.0f, touchY - scaledHeight / 2.0f, null);
        }
        Logger.logInfo(TAG, "onDraw");
    }

    final void hideFocus() {
        showFocus = false;
    }

    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            hideFocus();
            invalidate();
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logInfo(TAG, "event.getPointerCount()" + event.getPointerCount());
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // A new gesture resets the pointer count, the reference point and the moved flag.
            pointerCount = 1;
            downX = event.getRawX();
            downY = event.getRawY();
            touching = true;
            moved = false;

            break;
        case MotionEvent.ACTION_UP:
            pointerCount = 0;
            // A tap counts only if the gesture was never marked moved and is still treated as
            // touching.
            if (!moved && touching) {
                touchX = event.getX();
                touchY = event.getY();
                onTapFocus();
            }

            touching = false;

            // Every final lift asks the listener to hide popups, tap or not.
            listener.onHidePopups();
            break;
        case MotionEvent.ACTION_POINTER_UP:
            pointerCount--;

            // Dropping back to one finger ends touching, so the rest of the gesture cannot count
            // as a tap.
            if (pointerCount == 1) {
                touching = false;
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            if (touching) {
                pointerCount++;
            }
            // A second finger marks the gesture moved, so lifting it never focuses.
            moved = true;
            break;
        case MotionEvent.ACTION_MOVE:
            if (touching) {
                if (pointerCount >= 2) {
                    moved = true;
                } else {
                    float x = event.getRawX() - downX;
                    float y = event.getRawY() - downY;
                    // Movement beyond 3 raw pixels on either axis is a drag; a 2-pixel jitter
                    // still counts as a tap.
                    if (Math.abs(x) > 3.0 || Math.abs(y) > 3.0) {
                        moved = true;
                    }
                }
            }
            break;
        }
        // The reference point stays at the first touch until the gesture counts as moved, so slow
        // drift in small steps still counts as a drag.
        if (moved) {
            downX = event.getRawX();
            downY = event.getRawY();
        }
        if (touching) {
            if (pointerCount >= 2) {
                if (moved) {
                    // Only moving multi-pointer gestures are forwarded, for example a pinch.
                    listener.onFocusViewTouchEvent(event);
                }
            }
        }

        return true;
    }

    private void onTapFocus() {
        if (listener != null) {
            showFocus = true;
            // Coordinates become fractions: x=540 on a 1080-wide screen gives 0.5.
            listener.onFocusTouch(touchX / (float) screenWidth, touchY / (float) screenHeight);
            Logger.logInfo(TAG, "onTouchEvent" + touchX / screenWidth + ":" + touchY / screenHeight);
            startZoomAnimation();
        }
        // A new tap restarts the 3-second hide timer instead of adding a second one.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * 100 / 20 = 5 steps, computed from the static values when the view is built.
     */
    int zoomSteps = zoomDuration / zoomStepDelay;

    /**
     * (1.5 - 1.0) / 5 = 0.1 of scale per step.
     */
    float zoomStep = (maxZoom - minZoom) / zoomSteps;

    private Runnable zoomRunnable = new Runnable() {

        @Override
        public void run() {
            // Stops the animation if the marker was hidden in the meantime.
            if (!showFocus) {
                return;
            }
            // Starting at 1.5, the scale drops by 0.1 every 20 ms until it reaches 1.0, about five
            // steps over roughly 100 ms, then stops reposting.
            currentZoom -= zoomStep;
            if (currentZoom <= minZoom) {
                currentZoom = minZoom;
                setZoom(currentZoom);
                invalidate();
                return;
            }
            setZoom(currentZoom);
            invalidate();
            handler.postDelayed(zoomRunnable, zoomStepDelay);
        }

    };

    private void startZoomAnimation() {
        currentZoom = maxZoom;
        // A new tap restarts the animation from full size.
        handler.removeCallbacks(zoomRunnable);
        handler.postDelayed(zoomRunnable, zoomStepDelay);
    }

    private void setZoom(float zoom) {
        matrix.reset();
        matrix.postScale(zoom, zoom);
        // Scales from the original bitmap each time, so the steps do not compound.
        scaledBitmap = Bitmap.createBitmap(focusBitmap, 0, 0, focusBitmap.getWidth(), focusBitmap.getHeight(), matrix, true);
        scaledWidth = bitmapWidth * zoom;
        scaledHeight = bitmapHeight * zoom;
    }

}
