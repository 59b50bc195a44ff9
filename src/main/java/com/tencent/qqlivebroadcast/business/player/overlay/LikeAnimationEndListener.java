/*
 * Removes a heart icon from the controller's current rootView when its throw-off animator ends;
 * the other callbacks do nothing.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.Animator;
import android.widget.ImageView;

class LikeAnimationEndListener implements Animator.AnimatorListener {
    LikeAnimationEndListener(final LikeAnimationController2 like, final ImageView view) {
        this.like = like;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (like.rootView != null) {
            // Any error from the removal is swallowed, so the end callback never throws.
            try {
                like.rootView.removeView(view);
            } catch (Throwable error) {
                // ignore
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    final LikeAnimationController2 like;
    final ImageView view;
}
