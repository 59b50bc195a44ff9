/*
 * Dims a pressed view to 40% opacity on touch down and restores full opacity on release, or when a
 * move carries the pointer outside the view's on-screen bounds.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

class AlphaTouchListener implements View.OnTouchListener {
    final NoticeSetFragment fragment;

    AlphaTouchListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.4f);
        }
        // Action 2 is ACTION_MOVE and action 1 is ACTION_UP; the bounds use screen coordinates to
        // match getRawX/getRawY. Returning false leaves the event to the view's own click
        // handling.
        if (2 == motionEvent.getAction()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (!new RectF((float) location[0], (float) location[1], (float) (location[0] + view.getWidth()), (float) (location[1] + view.getHeight())).contains(motionEvent.getRawX(), motionEvent.getRawY())) {
                view.setAlpha(1.0f);
            }
        }
        if (1 == motionEvent.getAction()) {
            view.setAlpha(1.0f);
        }
        return false;
    }
}
