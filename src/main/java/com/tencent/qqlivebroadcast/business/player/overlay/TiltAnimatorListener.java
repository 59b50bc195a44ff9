/*
 * When the Animator ends, this listener gives the icon a view animation that tilts it from 0 to
 * -10 degrees over 500 ms and holds the final angle. Start, cancel and repeat do nothing.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.Animator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class TiltAnimatorListener implements Animator.AnimatorListener {
    final LikeAnimationController2 owner;
    final ImageView icon;

    TiltAnimatorListener(LikeAnimationController2 controller, ImageView view) {
        this.owner = controller;
        this.icon = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.icon != null) {
            // Pivot type 1 is relative to the view itself: 0.5 is the horizontal center and 1.0
            // the bottom edge, so the icon rocks on its base.
            RotateAnimation rotateAnim = new RotateAnimation(0.0f, -10.0f, 1, 0.5f, 1, 1.0f);
            rotateAnim.setDuration(500);
            rotateAnim.setFillAfter(true);
            this.icon.setAnimation(rotateAnim);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
