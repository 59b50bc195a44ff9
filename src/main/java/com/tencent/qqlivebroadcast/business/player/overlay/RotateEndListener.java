/*
 * When the animator it listens to ends, gives the stored ImageView a 500 ms view rotation from -10
 * to -20 degrees, kept at the final angle. The start, cancel and repeat callbacks do nothing.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.Animator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class RotateEndListener implements Animator.AnimatorListener {
	final LikeAnimationController2 owner;
	final ImageView view;
	RotateEndListener(LikeAnimationController2 tinyUFOLayout, ImageView iv) {
		this.owner = tinyUFOLayout;
		this.view = iv;
	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (view != null) {
			// Pivot values are fractions of the view's own size, 0.5 horizontally and 1.0
			// vertically, which places the pivot at the middle of the bottom edge.
			RotateAnimation rotateAnimation = new RotateAnimation(-10f, -20f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 1.0f);

			rotateAnimation.setDuration(500);
			rotateAnimation.setFillAfter(true);
			view.setAnimation(rotateAnimation);
		}

	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}
}
