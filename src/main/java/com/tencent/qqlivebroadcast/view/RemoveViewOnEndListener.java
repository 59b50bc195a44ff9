/*
 * Removes the animated view from the layout when its animator ends.
 */
package com.tencent.qqlivebroadcast.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoveViewOnEndListener extends AnimatorListenerAdapter {

	private View view;
	final AutoLikeAnimationLayout layout;

	public RemoveViewOnEndListener(AutoLikeAnimationLayout layout, View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Animator also calls onAnimationEnd after a cancel, so a cancelled animation removes the
		// view too.
		layout.removeView(view);
	}
}
