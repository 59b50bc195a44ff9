/*
 * Forwards one activity resume, with the activity class name and the time taken when the caller
 * resumed, to the event recorder on the manager's worker thread.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.utils.Logger;

class ResumeTask implements Runnable {
	final String activityName;
	final long timestamp;
	final StatManager statManager;

	ResumeTask(StatManager am, String activityName, long timestamp) {
		this.statManager = am;
		this.activityName = activityName;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		// A disabled manager drops the resume, and recorder failures are logged and reported as
		// 8001.
		if (!statManager.enabled.get())
			return;
		try {
			statManager.eventRecorder.onResume(activityName, timestamp);
		} catch (Exception e) {
			Logger.exception("onResume", e);
			ErrorReporter.getInstance(StatManager.appContext).report(e, 8001, "onResume " + e.toString());
		}
	}
}
