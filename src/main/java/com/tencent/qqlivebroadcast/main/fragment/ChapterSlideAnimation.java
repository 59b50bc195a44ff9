/*
 * Slides the chapter list's content by also driving the fragment's top margin in step with each
 * animation frame.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

class ChapterSlideAnimation extends TranslateAnimation {

    final ChapterListFragment fragment;
    /**
     * Starting margin in pixels; the margin shrinks to 0 as the animation ends.
     */
    final int distance;

    ChapterSlideAnimation(final ChapterListFragment parent, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, int distance2) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        this.fragment = parent;
        this.distance = distance2;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // The offset falls from distance to 0 as interpolatedTime goes from 0 to 1. With distance
        // 120 at time 0.25 it is (int)(0.75 × 120) = 90.
        final int offset = (int) ((1 - interpolatedTime) * distance);
        fragment.setContentTopMargin(offset);
        // Changing the margin alone does not lay out again, so each frame asks for a new layout to
        // show it.
        fragment.mPullToRefreshView.requestLayout();
    }
}
