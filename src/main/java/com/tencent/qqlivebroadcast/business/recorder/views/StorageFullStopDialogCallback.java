package com.tencent.qqlivebroadcast.business.recorder.views;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class StorageFullStopDialogCallback implements ButtonDialogCallback {
	
	final StorageFullStopDialogTask task;

	StorageFullStopDialogCallback(StorageFullStopDialogTask dialogTask) {
		this.task = dialogTask;
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int buttonType) {
		// The first button stops the live; the second goes on in the new mode without the backup.
		switch (buttonType) {
		// stop the live
		case 0:
			this.task.layout.stopRecordAndNotify();
			break;
		// continue the live without the local backup
		case 1:
			// The local backup is given up, so it no longer counts as a backup file.
			this.task.layout.backupStoppedBeforeLiveFinished = true;
			this.task.layout.camRecorderView.setLiveMode(this.task.newLiveMode);
			this.task.layout.onResume();
			// Clearing hasBackup stops SpaceCheckTimerTask from checking free space.
			this.task.layout.hasBackup = false;
			break;
		default:
			break;
		}
		// Returns true for every button, including unknown ones.
		return true;
	}
}
