/*
 * Ends a fade-out started by VideoInfoFragment.fadeOutView. When the animation ends, alpha goes
 * back to 1 while the view is hidden: GONE if hideOnEnd is set, INVISIBLE otherwise. Making the
 * view visible again then shows it fully opaque.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeAnimatorListener extends AnimatorListenerAdapter {
    final VideoInfoFragment fragment;
    final View view;
    final boolean hideOnEnd;

    FadeAnimatorListener(VideoInfoFragment videoInfoFragment, View view, boolean hide) {
        this.fragment = videoInfoFragment;
        this.view = view;
        this.hideOnEnd = hide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setAlpha(1.0f);
        if (this.hideOnEnd) {
            this.view.setVisibility(View.GONE);
        } else {
            this.view.setVisibility(View.INVISIBLE);
        }
    }
}
