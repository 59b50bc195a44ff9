package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.component.log.ReportListener;
import com.tencent.qqlivebroadcast.component.encoder.camera.TaskDispatcher;

/**
 * Defers both outcomes to tasks posted through TaskDispatcher instead of showing the toast inside
 * the callback.
 */
class EggsLogUploadCallback implements ReportListener {
    final EggsActivity eggsActivity;

    EggsLogUploadCallback(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onSuccess() {
        TaskDispatcher.post(new LogUploadSuccessTask(this));
    }

    @Override
    public void onFailure() {
        TaskDispatcher.post(new LogUploadFailureTask(this));
    }
}
