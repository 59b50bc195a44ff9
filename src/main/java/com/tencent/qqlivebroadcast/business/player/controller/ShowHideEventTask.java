/*
 * Applies one player event to a ControllerAnimator on the main thread.
 */
package com.tencent.qqlivebroadcast.business.player.controller;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView.ShowType;

final class ShowHideEventTask implements Runnable {

	final ControllerAnimator controller;
	final PlayerEvent event;

	ShowHideEventTask(ControllerAnimator controller, PlayerEvent event) {
		this.controller = controller;
		this.event = event;
	}

	@Override
	public final void run() {
		switch (event.getCode()) {
		// Code 10006 carries a ShowType. A controller of that type shows itself, and a shown
		// controller of any other type hides.
		case 10006:
			ShowType showType = (ShowType) event.getPayload();
			if (showType == controller.showType) {
				// This guard keeps repeated show events from restarting the animation.
				if (!controller.shown) {
					controller.view.setVisibility(View.VISIBLE);
					controller.showAnimation.reset();
					controller.view.setAnimation(controller.showAnimation);
					controller.showAnimation.startNow();
					controller.shown = true;
				}
			} else if (controller.shown) {
				controller.hideAnimation.reset();
				controller.view.setAnimation(controller.hideAnimation);
				controller.hideAnimation.startNow();
				// Tells the listener with code 10017 and this controller's type when hiding
				// begins.
				if (controller.listener != null) {
					controller.listener.handleEvent(PlayerEvent
							.createWithPayload(10017,
									controller.showType));
				}
				// The view stays visible for 200 ms so the hide animation can play before the view
				// is set to GONE.
				ControllerAnimator.mainHandler.postDelayed(
						new HideAnimationTask(controller), 200);
			}
			break;
		// Code 10007 hides the controller if it is shown, whatever its type.
		case 10007:
			if (controller.shown) {
				controller.hideAnimation.reset();
				controller.view.setAnimation(controller.hideAnimation);
				controller.hideAnimation.startNow();
				if (controller.listener != null) {
					controller.listener.handleEvent(PlayerEvent
							.createWithPayload(10017,
									controller.showType));
				}
				ControllerAnimator.mainHandler.postDelayed(
						new HideAnimationTask(controller), 200);
			}
			break;
		}
	}
}
