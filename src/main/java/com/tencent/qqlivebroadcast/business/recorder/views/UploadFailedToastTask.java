/*
 * Runnable that shows the upload-failed string as a toast.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class UploadFailedToastTask implements Runnable {
	
	final RecordEncoderListener owner;

	UploadFailedToastTask(RecordEncoderListener encoderListener) {
		this.owner = encoderListener;
	}

	@Override
	public void run() {
		// The text is looked up through the owner's layout context each time this runs, so
		// owner.layout must be set by then.
		NetworkUtils.showToast(owner.layout.getContext().getString(R.string.live_upload_failed));
	}
}
