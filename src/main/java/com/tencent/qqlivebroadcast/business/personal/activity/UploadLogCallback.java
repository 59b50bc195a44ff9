/*
 * Receives the outcome of a log report and turns it into a toast by posting either a success task
 * or a failure task to the main thread.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.component.log.ReportListener;

final class UploadLogCallback implements ReportListener {

    final UploadLogTask uploadTask;

    UploadLogCallback(final UploadLogTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onSuccess() {
        Runnable dr = new UploadSuccessTask(this);
        // Because the Handler is bound to the main Looper, the toast runs on the UI thread
        // whichever thread calls this listener.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(dr);
    }

    @Override
    public void onFailure() {
        Runnable dr = new UploadFailedTask(this);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(dr);
    }

}
