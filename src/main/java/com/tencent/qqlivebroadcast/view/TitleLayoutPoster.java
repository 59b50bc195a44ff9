/*
 * Starts the title width pass by posting a width calculator onto the action text view's queue.
 */
package com.tencent.qqlivebroadcast.view;

class TitleLayoutPoster implements Runnable {
	final TitleBar titleBar;

	TitleLayoutPoster(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void run() {
		titleBar.actionText.post(new TitleWidthCalculator(this));
	}
}
