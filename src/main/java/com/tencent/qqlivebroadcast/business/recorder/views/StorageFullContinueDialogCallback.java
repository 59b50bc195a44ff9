package com.tencent.qqlivebroadcast.business.recorder.views;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class StorageFullContinueDialogCallback implements ButtonDialogCallback {
	
	final StorageFullContinueDialogTask task;

	StorageFullContinueDialogCallback(StorageFullContinueDialogTask dialogTask) {
		this.task = dialogTask;
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int buttonType) {
		switch (buttonType) {
		// stop the live
		case 0:
			this.task.layout.stopRecordAndNotify();
			break;
		// continue the live without the local backup
		case 1:
			// Unlike the stop dialog, continuing keeps the current mode and only gives up the
			// local backup before resuming.
			this.task.layout.backupStoppedBeforeLiveFinished = true;
			this.task.layout.onResume();
			// Free-space checks stop here, but they keep running when the dialog is cancelled.
			this.task.layout.hasBackup = false;
			break;
		default:
			break;
		}
		return true;
	}
}
