/*
 * Tracks one holder's add animation for BaseItemAnimator: it reports the start and finish to the
 * recycler view, and at the end takes the holder out of addAnimations.
 */
package com.tencent.chickendinnerdanmaku.animator;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

class AddAnimatorListener implements ViewPropertyAnimatorListener {
	final BaseItemAnimator animator;
	final ViewHolder holder;

	AddAnimatorListener(BaseItemAnimator animator, ViewHolder holder) {
		this.animator = animator;
		this.holder = holder;
	}

	@Override
	public void onAnimationStart(View view) {
		animator.dispatchAddStarting(holder);
	}

	@Override
	public void onAnimationEnd(View view) {
		// The view is reset before the finish is reported, so a recycled holder does not keep
		// animated properties.
		ViewResetHelper.reset(view);
		animator.dispatchAddFinished(holder);
		animator.addAnimations.remove(holder);
		// Once the holder has left the running list, the animator reports all finished if nothing
		// else is pending or running.
		animator.dispatchFinishedWhenDone();
	}

	@Override
	public void onAnimationCancel(View view) {
		// On cancel the view is only reset; nothing is reported and the holder stays in
		// addAnimations.
		ViewResetHelper.reset(view);
	}
}
