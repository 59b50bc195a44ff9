/*
 * Turns each value of a ValueAnimator into an angle and posts an ArcMoveRunnable with that angle
 * and its sine to the owner's animHandler, so the margin changes run on that handler's thread. The
 * animator must produce Float values, because the update casts getAnimatedValue to float.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class ArcMoveUpdater implements ValueAnimator.AnimatorUpdateListener {

	final LikeAnimationController2 owner;
	final ImageView view;
	final int[] startPosition;
	final int verticalRange;
	final int horizontalRadius;

	ArcMoveUpdater(LikeAnimationController2 tinyUFOLayout, ImageView iv, int[] startPosition, int verticalRange,
			int horizontalCenter) {
		this.owner = tinyUFOLayout;
		this.view = iv;
		this.startPosition = startPosition;
		this.verticalRange = verticalRange;
		// The horizontalCenter argument is stored as horizontalRadius, and ArcMoveRunnable uses it
		// as the horizontal radius of the arc.
		this.horizontalRadius = horizontalCenter;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		final float angle = (float) valueAnimator.getAnimatedValue();
		final double sine = Math.sin(angle);

		owner.animHandler.post(new ArcMoveRunnable(this, sine, angle));
	}

}
