/*
 * Posts a TopMarginRunnable to the owner's animHandler for each animator update, so the margin
 * change runs on that handler's thread. The animator must produce Integer values, because
 * getAnimatedValue is unboxed to int. baseTopMargin is fixed at construction, so every frame is
 * offset from the same starting margin.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class TopMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
	final LikeAnimationController2 owner;
	final ImageView view;
	final int baseTopMargin;
	TopMarginUpdater(LikeAnimationController2 tinyUFOLayout, ImageView iv, int topMargin) {
		this.owner = tinyUFOLayout;
		this.view = iv;
		this.baseTopMargin = topMargin;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		final int value = (int) valueAnimator.getAnimatedValue();

		owner.animHandler.post(new TopMarginRunnable(this, value));
	}
}
