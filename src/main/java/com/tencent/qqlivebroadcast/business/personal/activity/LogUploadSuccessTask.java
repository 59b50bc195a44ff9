/*
 * Task posted by EggsLogUploadCallback when a log upload succeeds; when run, it shows the
 * upload-success string resource as a toast.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class LogUploadSuccessTask implements Runnable {
    final EggsLogUploadCallback callback;

    LogUploadSuccessTask(EggsLogUploadCallback eggsLogUploadCallback) {
        this.callback = eggsLogUploadCallback;
    }

    @Override
    public void run() {
        NetworkUtils.showToast(R.string.upload_log_success_tip);
    }
}
