package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

/**
 * Shows the storage-full dialog; newLiveMode is kept so that continuing can switch both the recorder and
 * the layout to that mode.
 */
class StorageFullStopDialogTask implements Runnable {
	
	final int newLiveMode;
	final RecordLayout layout;

	StorageFullStopDialogTask(RecordLayout recordLayout, int liveMode) {
		this.layout = recordLayout;
		this.newLiveMode = liveMode;
	}

	@Override
	public void run() {
		ConfirmDialog dialog = new ConfirmDialog(this.layout.activity, null, "存储空间已满，继续直播将放弃本地备份文件，是否继续直播？", "停止直播", "继续直播", true);
		// Outside touches don't dismiss the dialog; any other cancel goes to
		// StorageFullStopCancelListener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCallback(new StorageFullStopDialogCallback(this));
		dialog.setOnCancelListener(new StorageFullStopCancelListener(this));
		dialog.show();
	}
}
