package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.business.recorder.utils.TimeFormatter;

class RecordTimeEventTask implements Runnable {
	
	final SpaceCheckTimerTask task;

	RecordTimeEventTask(SpaceCheckTimerTask paramSpaceCheckTimerTask) {
		this.task = paramSpaceCheckTimerTask;
	}

	@Override
	public void run() {
		// Event 20 sends recordSeconds as a number and as formatted text. The value is read when
		// this runs, so a later tick may already have advanced it.
		this.task.layout.eventListener.onEvent(20, this.task.layout.recordSeconds, 0L, TimeFormatter.formatDuration((int) this.task.layout.recordSeconds));
	}
}
