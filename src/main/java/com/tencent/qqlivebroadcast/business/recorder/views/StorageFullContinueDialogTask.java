package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

/**
 * Same dialog as StorageFullStopDialogTask, but continuing stops only local recording instead of
 * switching mode.
 */
class StorageFullContinueDialogTask implements Runnable {
	
	final RecordLayout layout;

	StorageFullContinueDialogTask(RecordLayout paramRecordLayout) {
		this.layout = paramRecordLayout;
	}

	@Override
	public void run() {
		ConfirmDialog localConfirmDialog = new ConfirmDialog(this.layout.activity, null, "存储空间已满，继续直播将放弃本地备份文件，是否继续直播？", "停止直播", "继续直播", true);
		localConfirmDialog.setCanceledOnTouchOutside(false);
		localConfirmDialog.setCallback(new StorageFullContinueDialogCallback(this));
		localConfirmDialog.setOnCancelListener(new StorageFullContinueCancelListener(this));
		localConfirmDialog.show();
	}
}
