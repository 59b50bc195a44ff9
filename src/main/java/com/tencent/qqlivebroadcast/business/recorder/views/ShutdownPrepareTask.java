package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.R;

class ShutdownPrepareTask implements Runnable {
	
	final RecordLayout layout;

	ShutdownPrepareTask(RecordLayout recordLayout) {
		this.layout = recordLayout;
	}

	@Override
	public void run() {
		// Restores the prepare icon and clears the pending stop before event 15 is sent, and
		// only sends it if a listener is set.
		this.layout.stopBroadcastIcon.setImageResource(R.drawable.live_button_shutdown_prepare2);
		this.layout.shutdownPending = false;
		if (this.layout.eventCallback != null)
			this.layout.eventCallback.onEvent(15, 0L, 0L, null);
	}
}
