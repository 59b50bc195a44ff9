/*
 * Task posted to the main thread by the upload callback when a log upload succeeds; it shows the
 * upload-success toast.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class UploadSuccessTask implements Runnable {

    final UploadLogCallback callback;

    UploadSuccessTask(final UploadLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DeviceUtils.showToastResId(R.string.upload_log_success_tip);
    }

}
