/*
 * Runnable that shows or hides the control bar's record button.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

class RecordButtonUpdateTask implements Runnable {
	
	final RecordLayout layout;
	final boolean visible;

	RecordButtonUpdateTask(RecordLayout recordLayout, boolean show) {
		this.layout = recordLayout;
		this.visible = show;
	}

	@Override
	public void run() {
		// The flag was fixed at construction and is not read again from the layout.
		if (this.visible)
			this.layout.controlBar.setRecordButtonVisible(true);
		else
			this.layout.controlBar.setRecordButtonVisible(false);
	}
}
