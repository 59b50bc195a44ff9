package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveEntrance;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveTiming;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveType;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

/**
 * Receives the result of starting a live from a PID reminder. On success it shows a toast and
 * reports a start-live event with type TYPE_ORDER and entrance PUSH. The timing in that report
 * comes from comparing pidInfo.liveBeginTime with the current time. On failure it shows the
 * message as a toast and logs the code and reason.
 */
class PidRemindCallback implements SpeedTestCallback {
    final PidRemindDialogListener parent;
    final PidInfo pidInfo;

    PidRemindCallback(PidRemindDialogListener parent, PidInfo pidInfo) {
        this.parent = parent;
        this.pidInfo = pidInfo;
    }

    @Override
    public void onSuccess() {
        NetworkUtils.showToast(R.string.begin_another_broadcast);
        // Integer division cuts the milliseconds to whole seconds before the comparison. For
        // example, 12345678 ms becomes 12345.
        long currentTime = System.currentTimeMillis() / 1000;
        // A begin time before now reports LATE and one after now EARLY; only an exact match to the
        // second reports IN_TIME.
        if (pidInfo.liveBeginTime < currentTime) {
            RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER, StartLiveEntrance.PUSH,
                    StartLiveTiming.LATE);
        } else if (pidInfo.liveBeginTime > currentTime) {
            RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER, StartLiveEntrance.PUSH,
                    StartLiveTiming.EARLY);
        } else {
            RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER, StartLiveEntrance.PUSH,
                    StartLiveTiming.IN_TIME);
        }
    }

    @Override
    public void onFailed(int errCode, String message) {
        // The message is shown as-is, and it also goes into the error log together with errCode.
        NetworkUtils.showToast(message);
        Logger.logError("LiveContainerActivity", "showRemindDialog:onFailed code=" + errCode + " reason=" + message);
    }
}
