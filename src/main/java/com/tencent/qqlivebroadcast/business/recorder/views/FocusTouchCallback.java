package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.MotionEvent;

/**
 * Receives the focus view's multi-finger touches, the chosen focus point, and the end of a
 * gesture.
 */
public interface FocusTouchCallback {

    public boolean onFocusViewTouchEvent(MotionEvent event);

    public void onFocusTouch(float x, float y);

    public void onHidePopups();
}
