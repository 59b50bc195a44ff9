package com.tencent.qqlivebroadcast.business.recorder.views;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class StorageFullContinueDialogCallback implements ButtonDialogCallback {
	
	final StorageFullContinueDialogTask task;

	StorageFullContinueDialogCallback(StorageFullContinueDialogTask paramStorageFullContinueDialogTask) {
		this.task = paramStorageFullContinueDialogTask;
	}

	@Override
	public boolean onButtonClick(Dialog paramDialog, int paramInt) {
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
			// Unlike the stop dialog, continuing keeps the current mode and only ends local
			// recording before resuming.
			this.task.layout.recorder.stopLocalRecord();
			this.task.layout.continueRecording();
			// Free-space checks stop here, but they keep running when the dialog is cancelled.
			this.task.layout.spaceCheckEnabled = false;
			break;
		default:
			break;
		}
		return true;
	}
}
