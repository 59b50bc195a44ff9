package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.DialogInterface;

class StorageFullContinueCancelListener implements DialogInterface.OnCancelListener {
	
	final StorageFullContinueDialogTask task;

	StorageFullContinueCancelListener(StorageFullContinueDialogTask dialogTask) {
		this.task = dialogTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling takes the continue path without clearing hasBackup, so free-space
		// checks go on.
		this.task.layout.backupStoppedBeforeLiveFinished = true;
		this.task.layout.onResume();
	}
}
