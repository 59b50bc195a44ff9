/*
 * Runnable that handles a PID timeout during a live. If a recording is running and the live mode
 * is not 2, it logs, reports, shows a long toast and switches the record layout to mode 2.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class PidTimeoutToastTask implements Runnable {
    
    final LivingFragment fragment;
    
    PidTimeoutToastTask(LivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The mode check makes repeats harmless: once the layout is in mode 2, a later run does
        // nothing.
        if (fragment.rlRecordLayout!=null&&fragment.rlRecordLayout.isRecording() && fragment.rlRecordLayout.getLiveMode() != 2) {
            Logger.logInfo("LivingFragment", "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT, show timeout toast");
            NativeDataReporter.reportCameraNotice("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT");
            NetworkUtils.showToast(R.string.live_switch_to_only_record_by_network_error, Toast.LENGTH_LONG);
            fragment.rlRecordLayout.switchLiveMode(2, false, true);
        }
        
    }
}
