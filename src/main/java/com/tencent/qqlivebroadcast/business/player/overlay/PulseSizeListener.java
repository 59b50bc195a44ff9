/*
 * Update listener that posts a PulseSizeRunnable for each frame, carrying the Integer animation
 * value as a size delta, to the controller's animHandler. The icon, base size, bottom edge and
 * center it holds stay the same for the whole animation.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class PulseSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final LikeAnimationController2 owner;
    final ImageView icon;
    final int baseSize;
    final int bottomMargin;
    final int centerX;

    PulseSizeListener(LikeAnimationController2 controller, ImageView view, int size, int margin, int center) {
        this.owner = controller;
        this.icon = view;
        this.baseSize = size;
        this.bottomMargin = margin;
        this.centerX = center;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.animHandler.post(new PulseSizeRunnable(this, ((Integer) animation.getAnimatedValue()).intValue()));
    }
}
