/*
 * When the animation ends, reports the image view's current status to its listener, then moves
 * STATE_IN to STATE_NOMAL. Start, repeat and cancel do nothing.
 */
package com.tencent.qqlivebroadcast.view;

import android.animation.Animator;

class SmoothAnimationListener implements Animator.AnimatorListener {

	final SmoothImageView imageView;

	SmoothAnimationListener(SmoothImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (imageView.statusListener != null) {
			// The listener is told before the switch, so it still sees STATE_IN.
			imageView.statusListener.onStatusChanged(imageView.status);
		}
		if (imageView.status == SmoothImageView.Status.STATE_IN) {
			imageView.status = SmoothImageView.Status.STATE_NOMAL;
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
