/*
 * Classifies a touch drag as vertical or horizontal and reports horizontal swipes and confirmed
 * single taps to a GestureCallback. onDown clears the per-gesture state. Each onScroll then
 * measures total travel from the down point and locks the gesture to the first direction that
 * passes the 100-pixel threshold. Vertical drags are consumed but never reported.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.log.Logger;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    private float deltaY;
    private float previousDeltaY;

    private float deltaX;

    private GestureCallback callback;

    /**
     * Stays 0 until a direction is locked for the current gesture, then holds GESTURE_VERTICAL or
     * GESTURE_HORIZONTAL until the next onDown.
     */
    private int scrollDirection;

    /**
     * Handler on GestureDetector, dispatch gesture event to callback.
     *
     * @param callback
     */
    public PlayerGestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    private static final int GESTURE_HORIZONTAL = 2;
    private static final int GESTURE_VERTICAL = 3;


    @Override

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        Logger.logDebug("onScroll");

        boolean result = false;
        // If either event is missing, the scroll is left unconsumed.
        if (e2 == null || e1 == null) {
            return false;
        }

        // deltaX and deltaY are total travel since the down event, with deltaY positive when the
        // finger moves up. distanceX and distanceY are the step since the previous scroll
        // callback.
        deltaX = e2.getX() - e1.getX();

        previousDeltaY = deltaY;
        deltaY = e1.getY() - e2.getY();

        // 手势方向检测
        if (Math.abs(deltaY) > 100 && Math.abs(distanceY) > Math.abs(distanceX)
                && scrollDirection != GESTURE_HORIZONTAL) {
            // Vertical wins when total vertical travel exceeds 100 and this step moves more
            // vertically than horizontally, unless the gesture is already locked horizontal.
            scrollDirection = GESTURE_VERTICAL;
            result = true;

        } else if (Math.abs(deltaX) > 100 && Math.abs(distanceX) > Math.abs(distanceY)
                && scrollDirection != GESTURE_VERTICAL) {
            // Example: dragging from x 50 to x 180 with mostly sideways steps gives deltaX 130,
            // locks horizontal and calls onSwipeRight. The callback also runs on each later
            // qualifying scroll step of the same gesture.
            scrollDirection = GESTURE_HORIZONTAL;
            if (callback != null) {
                if (deltaX > 0) {
                    callback.onSwipeRight();
                } else {
                    callback.onSwipeLeft();
                }
            }
            result = true;

        } else {
            // Below the threshold, or against a locked direction, the scroll is not consumed.
            result = false;

        }

        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        // deltaY and scrollDirection are reset so each gesture picks its own direction.
        deltaY = 0;
        scrollDirection = 0;
        return super.onDown(e);

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (callback != null) {
            // The tap is reported first, and the superclass result is then returned unchanged.
            callback.onTap();
        }
        return super.onSingleTapConfirmed(e);

    }

}
