package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.component.log.ReportListener;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;

/**
 * Defers both outcomes to tasks posted to the main thread instead of showing the toast inside
 * the callback.
 */
class EggsLogUploadCallback implements ReportListener {
    final EggsActivity eggsActivity;

    EggsLogUploadCallback(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onSuccess() {
        BroadcastApplication.post(new LogUploadSuccessTask(this));
    }

    @Override
    public void onFailure() {
        BroadcastApplication.post(new LogUploadFailureTask(this));
    }
}
