package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;

class CancelUploadTask implements Runnable {
	
	final RecordLayout layout;

	CancelUploadTask(RecordLayout recordLayout) {
		this.layout = recordLayout;
	}

	@Override
	public void run() {
		// Stops the uploads whose ids are in layout.uploadTaskIds when this runs, not when this task
		// was created.
		UploadManager.getInstance(BroadcastApplication.getAppContext()).cancelTasks(this.layout.uploadTaskIds);
	}
}
