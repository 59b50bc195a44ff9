/*
 * Handles a start-live request that took too long. It shows a fixed toast, reports a failed start
 * with an empty string and -1, logs a warning, and then cancels the pending recording on the
 * layout.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveRecordButtonStartLiveFailReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class StartLiveTimeoutRunnable implements Runnable {
    final RecordLayout layout;

    StartLiveTimeoutRunnable(RecordLayout innerLayout) {
        layout = innerLayout;
    }

    @Override
    public void run() {
        NetworkUtils.showToast("请求超时，发起直播失败，请稍后重试！");
        new LiveRecordButtonStartLiveFailReportObj("", -1).report();
        Logger.logWarn("RecordLayout", "StartFailedRunnable, network exception");
        layout.cancelPreRecord();
    }
}
