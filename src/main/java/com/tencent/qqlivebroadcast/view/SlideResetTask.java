/*
 * Runnable that sets the layout's locked flag back to false when run.
 */
package com.tencent.qqlivebroadcast.view;

class SlideResetTask implements Runnable {

	final SlideOutRelativeLayout layout;

	SlideResetTask(SlideOutRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.locked = false;
	}
}
