/*
 * Runnable that ends a live broadcast after it has stayed paused too long. It logs and reports the
 * event, files an abnormal-end report chosen by the fragment's force-stop type, marks the fragment
 * as stopped by pause, and then stops recording with notification.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.ExceptionEndLiveType;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.log.Logger;

class LivePauseTimeoutTask implements Runnable {
    
    final LivingFragment fragment;
    
    LivePauseTimeoutTask(LivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NativeDataReporter.reportCameraNotice("[LiveEvent] Live Stopped by Paused too long!");

        Logger.logError("LivingFragment", "has paused for too long, stop the recording now");
        
        // Only type 8, reported as CLICK_HOME, and type 9, reported as PHONE, file a report; any
        // other type skips it.
        if (fragment.mForceStopType == 8) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.CLICK_HOME);
        } else if (fragment.mForceStopType == 9) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.PHONE);
        }
        
        // rlRecordLayout is used without a null check here, so it must be set when this runs; the
        // pause flag is already true during the stop call.
        fragment.mHasStoppedByPause = true;
        fragment.rlRecordLayout.stopRecordAndNotify();
    }
}
