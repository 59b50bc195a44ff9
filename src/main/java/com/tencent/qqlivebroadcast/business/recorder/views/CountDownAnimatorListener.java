package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * On each animation repeat, adds step to currentCount and shows the new value. For example, count
 * 3 with step -1 shows 2.
 */
class CountDownAnimatorListener extends AnimatorListenerAdapter
{
	final CountDownAnimator animator;
	final int step;

	CountDownAnimatorListener(CountDownAnimator ca, int s)
	{
		this.animator = ca;
		this.step = s;
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
		Logger.logInfo("CountDownAnimator", "onAnimationRepeat for scaleX");
		animator.currentCount += step;
		animator.setText(String.valueOf(animator.currentCount));
	}
}
