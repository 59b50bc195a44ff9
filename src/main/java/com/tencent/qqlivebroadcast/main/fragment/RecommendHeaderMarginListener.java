/*
 * Applies each frame of an integer animation as the top margin of the fragment's root view.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * 监听根布局上边距动画
 */
class RecommendHeaderMarginListener implements ValueAnimator.AnimatorUpdateListener {
    final RecommendPagerFragment fragment;

    RecommendHeaderMarginListener(final RecommendPagerFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast throws.
        int margin = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.mFragRoot.getLayoutParams();
        layoutParams.topMargin = margin;
        // Setting the params again makes the view lay out with the new margin; changing the field
        // alone would not.
        fragment.mFragRoot.setLayoutParams(layoutParams);
    }
}
