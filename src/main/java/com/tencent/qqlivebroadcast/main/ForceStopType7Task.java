/*
 * Force-stops with type 7: calls prepareForceStop, stores the type on the activity, then stops any
 * recording in progress.
 */
package com.tencent.qqlivebroadcast.main;

final class ForceStopType7Task implements Runnable {
    final MainActivity mActivity;

    ForceStopType7Task(MainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void run() {
        MainActivity.prepareForceStop(this.mActivity);
        this.mActivity.mForceStopType = 7;
        // Skipped when the record layout is null or idle.
        if (this.mActivity.rlRecordLayout != null && this.mActivity.rlRecordLayout.isRecording()) {
            this.mActivity.rlRecordLayout.stopRecording();
        }
    }
}
