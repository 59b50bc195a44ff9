/*
 * On a double tap, tells HomeActivity's adapter that its state changed when the adapter is set. It
 * then returns SimpleOnGestureListener's default result, false.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HomeDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final HomeActivity activity;

    HomeDoubleTapListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (activity.adapter != null) {
            activity.adapter.onStateChanged();
        }
        return super.onDoubleTap(e);
    }
}
