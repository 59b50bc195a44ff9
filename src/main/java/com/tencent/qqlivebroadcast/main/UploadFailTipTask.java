/*
 * Runnable that shows the log upload failure toast; UploadLogCallback posts it when an upload
 * fails.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class UploadFailTipTask implements Runnable {
    final UploadLogCallback presenter;

    UploadFailTipTask(UploadLogCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        NetworkUtils.showToast(R.string.upload_log_failed_tip);
    }
}
