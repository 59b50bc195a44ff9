package com.tencent.qqlivebroadcast.view.circelProgressButton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Each repeat of the arc animation turns the arc's growth around, so it grows and shrinks in
 * turn.
 */
class ArcAnimatorListener extends AnimatorListenerAdapter {
    private final CircularProgressDrawable drawable;

    ArcAnimatorListener(CircularProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        drawable.toggleDirection();
    }
}
