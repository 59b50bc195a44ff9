package com.tencent.qqlivebroadcast.business.recorder.views;

class RecordButtonUpdateTask implements Runnable {
	
	final RecordLayout layout;
	final boolean visible;

	RecordButtonUpdateTask(RecordLayout paramRecordLayout, boolean paramBoolean) {
		this.layout = paramRecordLayout;
		this.visible = paramBoolean;
	}

	@Override
	public void run() {
		// Only the record button is toggled; the live buttons keep their current state.
		if (this.visible)
			this.layout.controlBar.setRecordButtonVisible(true);
		else
			this.layout.controlBar.setRecordButtonVisible(false);
	}
}
