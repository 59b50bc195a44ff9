/*
 * Forwards a double tap on the recommend page to the home activity's adapter.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.main.HomeActivity;

/**
 * 监听双击事件
 */
class RecommendDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final RecommendPagerFragment fragment;

    RecommendDoubleTapListener(final RecommendPagerFragment parent) {
        this.fragment = parent;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        // Both the activity instance and its adapter may be missing, and then the double tap has
        // no effect.
        if (HomeActivity.getInstance() != null) {
            if (HomeActivity.getInstance().adapter != null)
                HomeActivity.getInstance().adapter.onStateChanged();

        }

        // The superclass result is returned unchanged.
        return super.onDoubleTap(e);
    }

}
