/*
 * Animator update listener that reads each frame's Integer value as a size delta and posts a
 * BounceSizeRunnable to the controller's animHandler, so the layout change runs on that handler's
 * thread. The fields fix the icon, base size and anchor shared by every frame.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class BounceSizeListener implements ValueAnimator.AnimatorUpdateListener {
    final LikeAnimationController2 owner;
    final ImageView icon;
    final int baseSize;
    final int bottomMargin;
    final int centerX;

    BounceSizeListener(LikeAnimationController2 controller, ImageView view, int size, int margin, int center) {
        this.owner = controller;
        this.icon = view;
        this.baseSize = size;
        this.bottomMargin = margin;
        this.centerX = center;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.animHandler.post(new BounceSizeRunnable(this, ((Integer) animation.getAnimatedValue()).intValue()));
    }
}
