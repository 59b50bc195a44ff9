/*
 * Slides the interact entrance out if it is visible, and clears its stored push info in every
 * case.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

class ClearHideRunnable implements Runnable {

	final InteractEntranceView view;
	
	ClearHideRunnable(InteractEntranceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.getVisibility() == View.VISIBLE) {
			view.slideOut();
		}
		view.pushInfo = null;
	}
	
}
