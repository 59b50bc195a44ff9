/*
 * Watches the translation animation of the entrance content. If the animation is cancelled, the
 * content snaps back to the saved base X translation; its end is only logged.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.animation.Animator;

import com.tencent.qqlivebroadcast.log.Logger;

class TranslationAnimatorListener implements Animator.AnimatorListener {

	final InteractEntranceView view;
	TranslationAnimatorListener(InteractEntranceView view) {
		this.view = view;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// baseTranslationX holds whatever SaveTranslationRunnable last recorded.
		view.entranceContent.setTranslationX(view.baseTranslationX);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		Logger.logInfo("InteractView", "imgeSet End");
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}
	
}
