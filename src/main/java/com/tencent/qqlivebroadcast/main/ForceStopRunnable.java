/*
 * Runs the same steps as ForceStopClearRunnable except that mForceStopType becomes 1; the null and
 * isLiving checks keep stopLive from running without an active session.
 */
package com.tencent.qqlivebroadcast.main;

final class ForceStopRunnable implements Runnable {
    final MainActivity activity;

    ForceStopRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity.access$7100(this.activity);
        this.activity.mForceStopType = 1;
        if (this.activity.rlRecordLayout != null && this.activity.rlRecordLayout.isLiving()) {
            this.activity.rlRecordLayout.stopLive();
        }
    }
}
