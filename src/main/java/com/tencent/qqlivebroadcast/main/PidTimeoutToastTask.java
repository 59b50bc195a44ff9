/*
 * After a PID timeout, switches an active recording to record mode 2, logging the event, reporting
 * it to the encoder event log and toasting the user.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.encoder.base.EncoderEventLog;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class PidTimeoutToastTask implements Runnable {
    final MainActivity mActivity;

    PidTimeoutToastTask(MainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void run() {

        // Each guard returns early: no layout, not recording, or already in mode 2, so a repeated
        // run shows no second toast.
        if (mActivity.rlRecordLayout == null) {
            return;
        }

        if (!mActivity.rlRecordLayout.isRecording()) {
            return;
        }

        if (mActivity.rlRecordLayout.getRecordMode() == 2) {
            return;
        }

        Logger.log("MainActivity", "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT, show timeout toast", 2);
        EncoderEventLog.reportCameraEvent("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT");
        DeviceUtils.showToast(mActivity.getString(R.string.live_stopped_by_pid_timeout));
        mActivity.rlRecordLayout.setRecordMode(2);
    }
}
