package com.tencent.qqlivebroadcast.business.recorder.views;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HeaderHandler extends Handler {
	/**
	 * A weak reference lets the layout be collected while messages are still queued; messages that
	 * arrive after that are dropped.
	 */
	private WeakReference<HeaderLayout> layoutRef;

	public HeaderHandler(HeaderLayout paramHeaderLayout) {
		this.layoutRef = new WeakReference<>(paramHeaderLayout);
	}

	@Override
	public void handleMessage(Message paramMessage) {
		HeaderLayout localHeaderLayout = this.layoutRef.get();
		if (localHeaderLayout != null) {
			switch (paramMessage.what) {
			case 1:
				localHeaderLayout.updateTime();
				localHeaderLayout.updateSignalLevel();
				break;
			default:
				break;
			}
		}
	}
}
