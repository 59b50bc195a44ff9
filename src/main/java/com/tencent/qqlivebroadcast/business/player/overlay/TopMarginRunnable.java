/*
 * Moves the TopMarginUpdater's view up by the animated value by setting its FrameLayout top margin
 * to baseTopMargin minus that value; for a base of 200 and a value of 30, the margin becomes 170.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.widget.FrameLayout;

class TopMarginRunnable implements Runnable {
	final TopMarginUpdater updater;
	final int value;

	TopMarginRunnable(TopMarginUpdater updater, int value) {
		this.updater = updater;
		this.value = value;
	}

	@Override
	public void run() {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) updater.view.getLayoutParams();
		layoutParams.topMargin = updater.baseTopMargin - value;
		updater.view.setLayoutParams(layoutParams);
	}
}
