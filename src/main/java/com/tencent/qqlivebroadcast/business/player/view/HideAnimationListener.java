/*
 * Sets the interact entrance view to GONE once its animation ends. The start and repeat callbacks
 * need no action, so they are empty.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final InteractEntranceView view;

	HideAnimationListener(InteractEntranceView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
