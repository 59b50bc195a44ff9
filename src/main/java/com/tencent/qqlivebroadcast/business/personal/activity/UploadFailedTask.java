/*
 * Task posted to the main thread by the upload callback when a log upload fails; it shows the
 * upload-failed toast.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class UploadFailedTask implements Runnable {

    final UploadLogCallback callback;

    UploadFailedTask(final UploadLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DeviceUtils.showToastResId(R.string.upload_log_failed_tip);
    }

}
