/*
 * Handles the outcome of a speed-tested live start launched from the notice list. On success it
 * cancels the local push notice for the pid unless the owning adapter is in record-now mode. It
 * then reports the start timing by comparing the notice begin time with the current time and
 * finishes the hosting activity when the adapter context is a BaseActivity. On failure it shows a
 * toast with the message and logs the code and reason.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveEntrance;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveTiming;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class StartLiveCallback implements SpeedTestCallback {
    final StartClickListener owner;
    final PidInfo info;

    StartLiveCallback(StartClickListener key, PidInfo m) {
        owner = key;
        info = m;
    }

    @Override
    public void onSuccess() {
        // In record-now mode no reminder push is cancelled; otherwise the reminder for this pid is
        // withdrawn because the live is starting.
        if (!owner.adapter.recordNow) {
            NativePushManager.cancelNotice(info.pid);
        }

        // Milliseconds are divided by 1000 so the comparison with liveBeginTime is made on a
        // seconds scale; for example, a begin time of 1000 with now at 1005 reports LATE.
        long now = System.currentTimeMillis() / 1000;
        // A begin time already past is reported as LATE, a future one as EARLY, and an exact match
        // as IN_TIME.
        if (info.liveBeginTime < now) {
            RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER,
                    StartLiveEntrance.NOTICE_LIST, StartLiveTiming.LATE);
        } else if (info.liveBeginTime > now) {
            RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER,
                    StartLiveEntrance.NOTICE_LIST, StartLiveTiming.EARLY);
        } else {
            RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER,
                    StartLiveEntrance.NOTICE_LIST, StartLiveTiming.IN_TIME);
        }

        // Only an activity context can be finished, so any other context type is left as it is.
        if (owner.adapter.context instanceof BaseActivity) {
            ((BaseActivity) (owner.adapter.context)).finish();
        }
    }

    @Override
    public void onFailed(int i, String msg) {
        // The toast prefix says the live cannot be started and is followed by the failure message.
        NetworkUtils.showToast("直播不能发起:" + msg);
        // The code and reason are also logged under the NoticeAdapter tag, for example "code=5
        // reason=timeout".
        StringBuffer sb = new StringBuffer();
        sb.append("code=").append(i).append(" reason=").append(msg);
        Logger.logError("NoticeAdapter", sb.toString());
    }
}
