/*
 * Moves a target view along a point-valued animation and fades it out as the animation advances,
 * once per frame.
 */
package com.tencent.qqlivebroadcast.view;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

class AutoLikeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AutoLikeAnimationLayout layout;
    private View target;

    public AutoLikeUpdateListener(AutoLikeAnimationLayout layout, View animationTarget) {
        this.layout = layout;
        target = animationTarget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce PointF values, or this cast throws.
        PointF point = (PointF) animation.getAnimatedValue();
        target.setX(point.x);
        target.setY(point.y);
        // Alpha falls linearly with the raw fraction; a fraction of 0.25 gives alpha 0.75,
        // reaching 0 at the end.
        target.setAlpha(1 - animation.getAnimatedFraction());
    }
}
