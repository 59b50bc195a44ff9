/*
 * Defers the PID reminder dialog: it holds the activity, live id and pid info given at creation
 * and, when run, passes them to LiveContainerActivity.showPidRemindDialog.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.push.local.ParcelPidInfo;

class DelayedPidRunnable implements Runnable {
    final LiveContainerActivity activity;
    final String liveId;
    final ParcelPidInfo pidInfo;

    DelayedPidRunnable(LiveContainerActivity activity, String liveId, ParcelPidInfo pidInfo) {
        this.activity = activity;
        this.liveId = liveId;
        this.pidInfo = pidInfo;
    }

    @Override
    public void run() {
        activity.showPidRemindDialog(liveId, pidInfo);
    }
}
