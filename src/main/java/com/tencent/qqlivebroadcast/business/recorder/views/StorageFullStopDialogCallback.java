package com.tencent.qqlivebroadcast.business.recorder.views;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class StorageFullStopDialogCallback implements ButtonDialogCallback {
	
	final StorageFullStopDialogTask task;

	StorageFullStopDialogCallback(StorageFullStopDialogTask paramStorageFullStopDialogTask) {
		this.task = paramStorageFullStopDialogTask;
	}

	@Override
	public boolean onButtonClick(Dialog paramDialog, int paramInt) {
		// Both buttons save the record before the live is stopped or the mode changes.
		switch (paramInt) {
		// stop the live
		case 0:
			this.task.layout.continueLive = false;
			this.task.layout.recorder.saveRecord(this.task.layout.getRecordState(), this.task.layout.recordId, this.task.layout.recordSeconds);
			this.task.layout.stopLive();
			break;
		// continue the live without the local backup
		case 1:
			this.task.layout.continueLive = true;
			this.task.layout.recorder.saveRecord(this.task.layout.getRecordState(), this.task.layout.recordId, this.task.layout.recordSeconds);
			this.task.layout.recorder.switchMode(this.task.index);
			this.task.layout.switchMode(this.task.index);
			this.task.layout.continueRecording();
			// Clearing spaceCheckEnabled stops SpaceCheckTimerTask from checking free space.
			this.task.layout.spaceCheckEnabled = false;
			break;
		default:
			break;
		}
		// Returns true for every button, including unknown ones.
		return true;
	}
}
