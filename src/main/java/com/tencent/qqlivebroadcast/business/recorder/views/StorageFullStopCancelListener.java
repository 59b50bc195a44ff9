package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.DialogInterface;

class StorageFullStopCancelListener implements DialogInterface.OnCancelListener {
	
	final StorageFullStopDialogTask task;

	StorageFullStopCancelListener(StorageFullStopDialogTask dialogTask) {
		this.task = dialogTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling takes the continue path but leaves hasBackup set, so free-space
		// checks keep running.
		this.task.layout.backupStoppedBeforeLiveFinished = true;
		this.task.layout.camRecorderView.setLiveMode(this.task.newLiveMode);
		this.task.layout.onResume();
	}
}
