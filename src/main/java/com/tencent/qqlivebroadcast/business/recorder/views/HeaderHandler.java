/*
 * Handles header refresh messages on its looper: message 1 updates the time and the signal level,
 * and other messages are ignored.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HeaderHandler extends Handler {
	/**
	 * Held weakly so that queued messages do not keep the layout alive; once it is collected,
	 * messages are dropped.
	 */
	private WeakReference<HeaderLayout> layoutRef;

	public HeaderHandler(HeaderLayout headerLayout) {
		this.layoutRef = new WeakReference<>(headerLayout);
	}

	@Override
	public void handleMessage(Message msg) {
		HeaderLayout headerLayout = this.layoutRef.get();
		if (headerLayout != null) {
			switch (msg.what) {
			case 1:
				headerLayout.updateTime();
				headerLayout.updateSignalLevel();
				break;
			default:
				break;
			}
		}
	}
}
