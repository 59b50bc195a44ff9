/*
 * Runnable that shows a long toast from the string resource about switching to record-only after a
 * network error; NetworkErrorToastTask shows the same resource.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class RecordOnlyToastTask implements Runnable {
	
	final RecordEncoderListener owner;

	RecordOnlyToastTask(RecordEncoderListener encoderListener) {
		this.owner = encoderListener;
	}

	@Override
	public void run() {
		NetworkUtils.showToast(R.string.live_switch_to_only_record_by_network_error, Toast.LENGTH_LONG);
	}
}
