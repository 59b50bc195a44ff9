/*
 * Maps each Float animation value through a sine scaled by 12, giving a tilt between -12 and 12
 * degrees, and posts that angle to the controller's animHandler. For example, 0.5 gives about
 * 5.75.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class IconRotateListener implements ValueAnimator.AnimatorUpdateListener {
    final LikeAnimationController2 owner;
    final ImageView icon;

    IconRotateListener(LikeAnimationController2 controller, ImageView view) {
        this.owner = controller;
        this.icon = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float angle = (float) Math.sin(((Float) animation.getAnimatedValue()).floatValue()) * 12.0F;
        this.owner.animHandler.post(new IconRotateRunnable(this, angle));
    }
}
