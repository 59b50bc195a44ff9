/*
 * Runnable that does one log upload with a fixed error code 0 and log type 3, then tells the
 * optional listener the outcome.
 */
package com.tencent.qqlivebroadcast.component.log;

import java.util.Map;

final class ReportTask implements Runnable {
    final Map extras;
    final String reportId;
    final int errorCode = 0;
    final int logType = 3;
    final ReportListener listener;

    ReportTask(String reportId, Map<String, String> extras, ReportListener listener) {
        this.reportId = reportId;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // true leads to onSuccess and false to onFailure, with no callback when the listener is
        // null. The callback runs on whatever thread runs this task.
        if (LogReporter.getInstance().upload(this.reportId, this.errorCode, this.logType, this.extras)) {
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        } else if (this.listener != null) {
            this.listener.onFailure();
        }
    }
}
