/*
 * Turns a throwable into a user-exception error event on the worker thread. It drops the event if
 * its serialized size exceeds the configured maximum, and otherwise queues it for non-immediate
 * sending.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.service.event.ErrorEvent;
import com.tencent.odk.client.service.event.ErrorType;
import com.tencent.odk.client.utils.Logger;

class ExceptionReportTask implements Runnable {

	/**
	 * Both fields are set by whoever posts the task. statManager is dereferenced outside the try,
	 * so it must not be null when run starts.
	 */
	StatManager statManager;
	Throwable throwable;

	@Override
	public void run() {
		if (!statManager.enabled.get())
			return;
		try {
			String event = new ErrorEvent(StatManager.appContext,
					ErrorType.USER_EXCEPTION, throwable.getMessage(),
					throwable, null).toJson();
			final int length = event.getBytes().length;
			// Size is counted in bytes of the JSON in the platform default charset, so a
			// multi-byte message counts several bytes per character.
			if (length > EventConfigStore.getMaxEventSize()) {
				Logger.error("reportException exception is too long "
						+ this.throwable.toString());
				ErrorReporter.getInstance(StatManager.appContext).report(null,
						3001, "reportException too long "
								+ this.throwable.toString() + " msg:"
								+ this.throwable.getMessage());
				return;
			}
			statManager.sendEvent(event, false);
		} catch (Throwable e) {
			Logger.exception("reportException", e);
			ErrorReporter.getInstance(StatManager.appContext).report(e,
					8001, "reportException "
							+ e.toString());
		}
	}
}
