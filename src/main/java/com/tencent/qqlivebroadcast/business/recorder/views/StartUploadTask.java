package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;

class StartUploadTask implements Runnable {
	final RecordLayout layout;

	StartUploadTask(RecordLayout paramRecordLayout) {
		this.layout = paramRecordLayout;
	}

	@Override
	public void run() {
		// Starts the upload whose id is in layout.uploadTaskId when this runs; CancelUploadTask
		// stops that same id.
		UploadManager.getInstance(BroadcastApplication.getAppContext()).startTask(this.layout.uploadTaskId);
	}
}
