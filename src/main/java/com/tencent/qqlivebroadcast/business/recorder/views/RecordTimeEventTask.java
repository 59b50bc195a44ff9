package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.business.recorder.utils.TimeFormatter;

class RecordTimeEventTask implements Runnable {
	
	final SpaceCheckTimerTask task;

	RecordTimeEventTask(SpaceCheckTimerTask timerTask) {
		this.task = timerTask;
	}

	@Override
	public void run() {
		// Event 20 sends recordDuration as a number and as formatted text. The value is read when
		// this runs, so a later tick may already have advanced it.
		this.task.layout.eventCallback.onEvent(20, this.task.layout.recordDuration, 0L, TimeFormatter.formatDuration((int) this.task.layout.recordDuration));
	}
}
