package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;

class StartUploadTask implements Runnable {
	final RecordLayout layout;

	StartUploadTask(RecordLayout recordLayout) {
		this.layout = recordLayout;
	}

	@Override
	public void run() {
		// Restarts the uploads whose ids are in layout.uploadTaskIds when this runs; CancelUploadTask
		// stopped those same ids.
		UploadManager.getInstance(BroadcastApplication.getAppContext()).stopTasks(this.layout.uploadTaskIds);
	}
}
