/*
 * Update listener that turns each Integer animation value into a size delta and posts a
 * GrowSizeRunnable to the controller's animHandler. The icon, base size, bottom edge and center
 * stay fixed for every frame of the animation.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class GrowSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final LikeAnimationController2 owner;
    final ImageView icon;
    final int baseSize;
    final int bottomMargin;
    final int centerX;

    GrowSizeListener(LikeAnimationController2 controller, ImageView view, int size, int margin, int center) {
        this.owner = controller;
        this.icon = view;
        this.baseSize = size;
        this.bottomMargin = margin;
        this.centerX = center;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.animHandler.post(new GrowSizeRunnable(this, ((Integer) animation.getAnimatedValue()).intValue()));
    }
}
