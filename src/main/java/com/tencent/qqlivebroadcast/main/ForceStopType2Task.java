/*
 * Force-stops with type 2: calls prepareForceStop, stores the type on the activity, then stops any
 * recording in progress.
 */
package com.tencent.qqlivebroadcast.main;

final class ForceStopType2Task implements Runnable {
    final MainActivity mActivity;

    ForceStopType2Task(MainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void run() {
        MainActivity.prepareForceStop(this.mActivity);
        this.mActivity.mForceStopType = 2;
        // Skipped when the record layout is null or idle.
        if (this.mActivity.rlRecordLayout != null && this.mActivity.rlRecordLayout.isRecording()) {
            this.mActivity.rlRecordLayout.stopRecording();
        }
    }
}
