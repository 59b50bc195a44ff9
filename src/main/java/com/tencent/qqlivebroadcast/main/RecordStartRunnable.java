/*
 * Deferred call that starts recording on the activity's record layout with the PidInfo and int
 * captured at construction, passing false and true as the first two startRecord arguments.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.component.protocol.bean.PidInfo;

final class RecordStartRunnable implements Runnable {
    final MainActivity activity;
    final PidInfo pidInfo;
    final int value;

    RecordStartRunnable(MainActivity activity, PidInfo pidInfo, int value) {
        this.activity = activity;
        this.pidInfo = pidInfo;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.rlRecordLayout.startRecord(false, true, this.pidInfo, this.value);
    }
}
