/*
 * Runnable that calls MainActivity.access$7100 on the held activity, resets mForceStopType to 0,
 * then stops the live session through rlRecordLayout only when that layout exists and reports
 * isLiving.
 */
package com.tencent.qqlivebroadcast.main;

final class ForceStopClearRunnable implements Runnable {
    final MainActivity activity;

    ForceStopClearRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity.access$7100(this.activity);
        this.activity.mForceStopType = 0;
        if (this.activity.rlRecordLayout != null && this.activity.rlRecordLayout.isLiving()) {
            this.activity.rlRecordLayout.stopLive();
        }
    }
}
