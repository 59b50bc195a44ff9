package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.common.util.NetworkCallback;
import com.tencent.qqlivebroadcast.component.encoder.camera.TaskDispatcher;

/**
 * Defers both outcomes to tasks posted through TaskDispatcher instead of showing the toast inside
 * the callback.
 */
class EggsLogUploadCallback implements NetworkCallback {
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
