package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

/**
 * Shows the storage-full dialog; index is kept so that continuing can switch both the recorder and
 * the layout to that mode.
 */
class StorageFullStopDialogTask implements Runnable {
	
	final int index;
	final RecordLayout layout;

	StorageFullStopDialogTask(RecordLayout paramRecordLayout, int paramInt) {
		this.layout = paramRecordLayout;
		this.index = paramInt;
	}

	@Override
	public void run() {
		ConfirmDialog localConfirmDialog = new ConfirmDialog(this.layout.activity, null, "存储空间已满，继续直播将放弃本地备份文件，是否继续直播？", "停止直播", "继续直播", true);
		// Outside touches don't dismiss the dialog; any other cancel goes to
		// StorageFullStopCancelListener.
		localConfirmDialog.setCanceledOnTouchOutside(false);
		localConfirmDialog.setCallback(new StorageFullStopDialogCallback(this));
		localConfirmDialog.setOnCancelListener(new StorageFullStopCancelListener(this));
		localConfirmDialog.show();
	}
}
