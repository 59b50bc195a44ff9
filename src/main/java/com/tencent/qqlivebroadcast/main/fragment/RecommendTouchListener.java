/*
 * Passes the recommend page's touch events to the fragment's gd field.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触摸事件交给手势检测器处理
 */
class RecommendTouchListener implements View.OnTouchListener {

    final RecommendPagerFragment fragment;

    RecommendTouchListener(final RecommendPagerFragment parent) {
        this.fragment = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes the touch only when gd's onTouchEvent reports it as handled.
        return fragment.gd.onTouchEvent(event);
    }
}
