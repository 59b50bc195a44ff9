/*
 * Runs after the hide delay to mark the controller hidden and take its view out of layout.
 */
package com.tencent.qqlivebroadcast.business.player.controller;

import android.view.View;

final class HideAnimationTask implements Runnable {

	final ControllerAnimator controller;

	HideAnimationTask(ControllerAnimator controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.shown = false;
		controller.view.setVisibility(View.GONE);
	}
}
