package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.MotionEvent;

/**
 * Receives raw touches, the chosen focus point, and gesture resets.
 */
public interface FocusTouchCallback {

    public boolean onTouchEvent(MotionEvent event);

    public void onFocusPoint(float x, float y);

    public void onGestureReset();
}
