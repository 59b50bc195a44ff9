package com.tencent.qqlivebroadcast.main;

import com.tencent.common.util.NetworkCallback;
import com.tencent.qqlivebroadcast.component.encoder.camera.TaskDispatcher;

/**
 * Reports the log upload outcome as a toast. Each callback posts a task through TaskDispatcher
 * instead of showing the toast directly.
 */
class UploadLogCallback implements NetworkCallback {
    final QQLiveOpenActivity activity;

    UploadLogCallback(QQLiveOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkConnected() {
        TaskDispatcher.post(new UploadSuccessTipTask(this));
    }

    @Override
    public void onNetworkDisconnected() {
        TaskDispatcher.post(new UploadFailTipTask(this));
    }
}
