/*
 * Restores auto-rotation when the home key closes the system dialogs, and logs the press.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.component.broadcast.HomeKeyReceiver;
import com.tencent.qqlivebroadcast.component.log.Logger;

/**
 * @File     NoticeSetHomeKeyReceiver.java
 */
final class NoticeSetHomeKeyReceiver extends HomeKeyReceiver {
	final NoticeSetActivity activity;

	NoticeSetHomeKeyReceiver(NoticeSetActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public final void onSystemDialogsClosed() {
		// Logs under the tag "BaseActivity" at level 2.
		Logger.log("BaseActivity", "Press Home", 2);
		activity.restoreAutoRotate();
	}
}
