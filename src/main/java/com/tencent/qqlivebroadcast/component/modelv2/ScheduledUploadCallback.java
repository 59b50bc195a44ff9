/*
 * Handles the model's main-looper handler messages. Only the scheduled-upload message triggers
 * uploadNow2 and is reported as handled; any other message returns false.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.os.Handler;
import android.os.Message;
import com.tencent.qqlivebroadcast.log.Logger;

class ScheduledUploadCallback implements Handler.Callback {
	final WatchRecordModel model;

	ScheduledUploadCallback(WatchRecordModel model) {
		this.model = model;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean retval = false;
		if (msg.what == WatchRecordModel.MSG_ID_UPLOAD_WATCH_HISTORY) {
			Logger.logInfo("WatchRecordModel", "callback.handleMessage()");
			model.uploadNow2();
			retval = true;
		}
		return retval;
	}
}
