/*
 * Runnable that shows a storage-full confirm dialog with stop and continue buttons on the layout's
 * activity. Button presses go to StorageFullContinueDialogCallback and cancellation goes to
 * StorageFullContinueCancelListener.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

class StorageFullContinueDialogTask implements Runnable {
	
	final RecordLayout layout;

	StorageFullContinueDialogTask(RecordLayout recordLayout) {
		this.layout = recordLayout;
	}

	@Override
	public void run() {
		ConfirmDialog dialog = new ConfirmDialog(this.layout.activity, null, "存储空间已满，继续直播将放弃本地备份文件，是否继续直播？", "停止直播", "继续直播", true);
		// Touching outside does not dismiss the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCallback(new StorageFullContinueDialogCallback(this));
		dialog.setOnCancelListener(new StorageFullContinueCancelListener(this));
		dialog.show();
	}
}
