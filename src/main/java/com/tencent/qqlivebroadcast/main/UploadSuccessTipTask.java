/*
 * Runnable that shows the log upload success toast; UploadLogCallback posts it after a successful
 * upload.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class UploadSuccessTipTask implements Runnable {
    final UploadLogCallback presenter;

    UploadSuccessTipTask(UploadLogCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        NetworkUtils.showToast(R.string.upload_log_success_tip);
    }
}
