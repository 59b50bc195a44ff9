/*
 * Update listener that posts an IconSizeRunnable, carrying each frame's Integer value as a size
 * delta, to the controller's animHandler. Base size, bottom edge and horizontal center are fixed
 * at construction and reused for every frame.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class IconSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final LikeAnimationController2 owner;
    final ImageView icon;
    final int baseSize;
    final int bottomMargin;
    final int centerX;

    IconSizeListener(LikeAnimationController2 controller, ImageView view, int size, int margin, int center) {
        this.owner = controller;
        this.icon = view;
        this.baseSize = size;
        this.bottomMargin = margin;
        this.centerX = center;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.animHandler.post(new IconSizeRunnable(this, ((Integer) animation.getAnimatedValue()).intValue()));
    }
}
