package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * On each animation repeat, adds step to currentCount and shows the new value. For example, count
 * 3 with step -1 shows 2. Built without a step it listens to the whole set: its end confirms the
 * count unless the set was cancelled.
 */
class CountDownAnimatorListener extends AnimatorListenerAdapter
{
	final CountDownAnimator animator;
	final int step;
	// True for the listener of the whole set, which handles cancel and end.
	final boolean forSet;

	CountDownAnimatorListener(CountDownAnimator countDownAnimator, int delta)
	{
		this.animator = countDownAnimator;
		this.step = delta;
		this.forSet = false;
	}

	CountDownAnimatorListener(CountDownAnimator countDownAnimator)
	{
		this.animator = countDownAnimator;
		this.step = 0;
		this.forSet = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
		Logger.logInfo("CountDownAnimator", "onAnimationRepeat for scaleX");
		animator.currentCount += step;
		animator.setText(String.valueOf(animator.currentCount));
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (!forSet) {
			return;
		}
		Logger.logInfo("CountDownAnimator", "onAnimationCancel");
		// A cancelled Animator still gets onAnimationEnd, so this flag makes that end skip
		// onConfirm.
		this.animator.pendingReset = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!forSet) {
			return;
		}
		Logger.logInfo("CountDownAnimator", "onAnimationEnd");
		if ((this.animator.listener != null) && (!this.animator.pendingReset))
			this.animator.listener.onConfirm();
		// Whether or not it was confirmed, the count resets and the view scales from 0.2 back to
		// full size over 10 ms.
		this.animator.resetCount();
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.animator, "scaleX", new float[] { 0.2F, 1.0F });
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.animator, "scaleY", new float[] { 0.2F, 1.0F });
		AnimatorSet scaleSet = new AnimatorSet();
		scaleSet.playTogether(new Animator[] { scaleXAnimator, scaleYAnimator });
		scaleSet.setDuration(10L);
		scaleSet.start();
	}
}
