/*
 * Hides the refresh hint once its slide-out animation ends, leaving the start and repeat callbacks
 * empty.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;
import android.view.animation.Animation;

class ChapterRefreshAnimationListener implements Animation.AnimationListener {

    final ChapterListFragment fragment;

    ChapterRefreshAnimationListener(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is detached before the view is set to GONE, so the hide is not
        // tied to an animation still held by the view.
        fragment.mRefreshTextView.clearAnimation();
        fragment.mRefreshTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
