/*
 * Carries one manual page-end call, with its page name, caller-side timestamp and parameter map,
 * to the event recorder on the manager's worker thread.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.utils.Logger;

import java.util.Map;

class EndPageTask implements Runnable {
	final String activityName;
	final long timestamp;
	final StatManager statManager;
	final Map pageParams;

	EndPageTask(StatManager am, String activityName, long timestamp, Map pageParams) {
		this.statManager = am;
		this.activityName = activityName;
		this.timestamp = timestamp;
		this.pageParams = pageParams;
	}

	@Override
	public void run() {
		try {
			// There is no enabled check here, so the end is recorded even while the manager is
			// disabled. Failures are logged and reported with code 8001.
			statManager.eventRecorder.endPage(activityName, timestamp, pageParams);
		} catch (Exception e) {
			Logger.error("canReportThisEvent", e);
			ErrorReporter.getInstance(StatManager.appContext).report(e, 8001, "canReportThisEvent e error : " + e.toString());
		}
	}
}
