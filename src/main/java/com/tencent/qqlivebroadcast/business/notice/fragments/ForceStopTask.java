/*
 * Runnable that marks the fragment for a forced stop of the given type, then stops recording and
 * notifies only if a recording is running.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

class ForceStopTask implements Runnable {
    
    final LivingFragment fragment;
    final int forceStopType;
    
    ForceStopTask(LivingFragment fragment, int forceStopType) {
        this.fragment = fragment;
        this.forceStopType = forceStopType;
    }

    @Override
    public void run() {
        // The flags are set first and are kept even when there is no layout or nothing is
        // recording.
        fragment.mNeedForceStop = true;
        fragment.mForceStopType = forceStopType;

        if (fragment.rlRecordLayout != null&&fragment.rlRecordLayout.isRecording())
        {
            fragment.rlRecordLayout.stopRecordAndNotify();
        }
    }
}
