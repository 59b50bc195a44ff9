package com.tencent.qqlivebroadcast.main;

import com.tencent.common.util.NetworkCallback;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;

/**
 * Reports the log upload outcome as a toast. Each callback posts a task to the main thread through BroadcastApplication
 * instead of showing the toast directly.
 */
class UploadLogCallback implements NetworkCallback {
    final QQLiveOpenActivity activity;

    UploadLogCallback(QQLiveOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        BroadcastApplication.post(new UploadSuccessTipTask(this));
    }

    @Override
    public void onFailure() {
        BroadcastApplication.post(new UploadFailTipTask(this));
    }
}
