package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.DialogInterface;

class StorageFullContinueCancelListener implements DialogInterface.OnCancelListener {
	
	final StorageFullContinueDialogTask task;

	StorageFullContinueCancelListener(StorageFullContinueDialogTask paramStorageFullContinueDialogTask) {
		this.task = paramStorageFullContinueDialogTask;
	}

	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		// Cancelling takes the continue path without clearing hasBackup, so free-space
		// checks go on.
		this.task.layout.backupStoppedBeforeLiveFinished = true;
		this.task.layout.onResume();
	}
}
