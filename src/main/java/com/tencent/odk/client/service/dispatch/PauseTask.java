/*
 * Forwards one activity pause, with the activity class name and the time taken when the caller
 * paused, to the event recorder on the manager's worker thread.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.utils.Logger;

class PauseTask implements Runnable {
	final String activityName;
	final long timestamp;
	final StatManager statManager;

	PauseTask(StatManager am, String activityName, long timestamp) {
		this.statManager = am;
		this.activityName = activityName;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		// A disabled manager drops the pause, and recorder failures are logged and reported as
		// 8001.
		if (!statManager.enabled.get())
			return;
		try {
			statManager.eventRecorder.onPause(activityName, timestamp);
		} catch (Exception e) {
			Logger.exception("onPause", e);
			ErrorReporter.getInstance(StatManager.appContext).report(e, 8001, "onPause " + e.toString());
		}
	}
}
