package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.DialogInterface;

class StorageFullContinueCancelListener implements DialogInterface.OnCancelListener {
	
	final StorageFullContinueDialogTask task;

	StorageFullContinueCancelListener(StorageFullContinueDialogTask paramStorageFullContinueDialogTask) {
		this.task = paramStorageFullContinueDialogTask;
	}

	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		// Cancelling takes the continue path without clearing spaceCheckEnabled, so free-space
		// checks go on.
		this.task.layout.continueLive = true;
		this.task.layout.recorder.saveRecord(this.task.layout.getRecordState(), this.task.layout.recordId, this.task.layout.recordSeconds);
		this.task.layout.recorder.stopLocalRecord();
		this.task.layout.continueRecording();
	}
}
