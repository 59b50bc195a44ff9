/*
 * Tracks one holder's remove animation for BaseItemAnimator: it reports the start, and at the end
 * it reports the removal finished, drops the holder from removeAnimations and lets the animator
 * report all finished if nothing else runs.
 */
package com.tencent.chickendinnerdanmaku.animator;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

class RemoveAnimatorListener implements ViewPropertyAnimatorListener {
	final BaseItemAnimator animator;
	final ViewHolder holder;

	RemoveAnimatorListener(BaseItemAnimator animator, ViewHolder holder) {
		this.animator = animator;
		this.holder = holder;
	}

	@Override
	public void onAnimationStart(View view) {
		animator.dispatchRemoveStarting(holder);
	}

	@Override
	public void onAnimationEnd(View view) {
		// The holder goes back to the pool, so its view must look untouched again.
		ViewResetHelper.reset(view);
		animator.dispatchRemoveFinished(holder);
		animator.removeAnimations.remove(holder);
		animator.dispatchFinishedWhenDone();
	}

	@Override
	public void onAnimationCancel(View view) {
		// On cancel the view is only reset; no finish is reported and the holder stays in
		// removeAnimations.
		ViewResetHelper.reset(view);
	}
}
