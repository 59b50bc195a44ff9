/*
 * Holds a key and PID info so the activity's start-live dialog for them can be shown later,
 * whenever this runnable is run.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.push.local.ParcelPidInfo;

final class PidStartTask implements Runnable {
    final MainActivity mActivity;
    final String mKey;
    final ParcelPidInfo mPidInfo;

    PidStartTask(MainActivity activity, String key, ParcelPidInfo pidInfo) {
        this.mActivity = activity;
        this.mKey = key;
        this.mPidInfo = pidInfo;
    }

    @Override
    public final void run() {
        this.mActivity.showStartLiveDialog(this.mKey, this.mPidInfo);
    }
}
