package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.DialogInterface;

class StorageFullStopCancelListener implements DialogInterface.OnCancelListener {
	
	final StorageFullStopDialogTask task;

	StorageFullStopCancelListener(StorageFullStopDialogTask paramStorageFullStopDialogTask) {
		this.task = paramStorageFullStopDialogTask;
	}

	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		// Cancelling takes the continue path but leaves spaceCheckEnabled set, so free-space
		// checks keep running.
		this.task.layout.continueLive = true;
		this.task.layout.recorder.saveRecord(this.task.layout.getRecordState(), this.task.layout.recordId, this.task.layout.recordSeconds);
		this.task.layout.recorder.switchMode(this.task.index);
		this.task.layout.switchMode(this.task.index);
		this.task.layout.continueRecording();
	}
}
