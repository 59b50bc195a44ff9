/*
 * Timer task that, on each run, posts message 1 to the header's handler so that the refresh runs
 * on that handler's thread.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.os.Handler;

import java.util.TimerTask;

class HeaderRefreshTask extends TimerTask {
	
	final HeaderLayout layout;

	HeaderRefreshTask(HeaderLayout headerLayout) {
		this.layout = headerLayout;
	}

	@Override
	public void run() {
		Handler handler = this.layout.handler;
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}
}
