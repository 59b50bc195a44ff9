/*
 * Task posted by EggsLogUploadCallback when a log upload fails; when run, it shows the
 * upload-failed string resource as a toast.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class LogUploadFailureTask implements Runnable {
    final EggsLogUploadCallback callback;

    LogUploadFailureTask(EggsLogUploadCallback eggsLogUploadCallback) {
        this.callback = eggsLogUploadCallback;
    }

    @Override
    public void run() {
        NetworkUtils.showToast(R.string.upload_log_failed_tip);
    }
}
