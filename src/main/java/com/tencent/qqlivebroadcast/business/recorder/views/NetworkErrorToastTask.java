/*
 * Runnable that shows a long toast from the string resource about switching to record-only after a
 * network error; RecordOnlyToastTask shows the same resource.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class NetworkErrorToastTask implements Runnable {
	
	final RecordEncoderListener owner;

	NetworkErrorToastTask(RecordEncoderListener encoderListener) {
		this.owner = encoderListener;
	}

	@Override
	public void run() {
		NetworkUtils.showToast(R.string.live_switch_to_only_record_by_network_error, Toast.LENGTH_LONG);
	}
}
