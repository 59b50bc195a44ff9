/*
 * Timer task that runs only while the layout is recording. Each run adds one to recordDuration and
 * posts event 20 through the main handler. With a backup active, every tenth tick it checks free
 * space and posts a switch to live-only mode when the space is below 100.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.TimerTask;

class SpaceCheckTimerTask extends TimerTask {
	
	final RecordLayout layout;

	SpaceCheckTimerTask(RecordLayout recordLayout) {
		this.layout = recordLayout;
	}

	@Override
	public void run() {
		if (this.layout.isRecording()) {
			// Incremented on the timer thread; the posted tasks read it later on the main thread.
			this.layout.recordDuration += 1;
			this.layout.mainHandler.post(new RecordTimeEventTask(this));
			// every 10 seconds, check the free space left for the local backup
			if ((this.layout.hasBackup) && (this.layout.recordDuration % 10L == 0L))
				if (BackupHelper.getInstance().getFreeSpace() < 100L) {
					Logger.logError("RecordLayout", "space exhausted, change to only live or exit record");
					// Posted to the main handler, so the mode switch runs on the main thread.
					this.layout.mainHandler.post(new SwitchToLiveOnlyTask(this));
				}
		}
	}
}
