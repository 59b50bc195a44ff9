package com.tencent.qqlivebroadcast.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Builds the shared Toast on the main thread, centred, with the shared text view as its view.
 */
final class ToastShowTask implements Runnable {
    final Context context;
    final int duration;
    final String message;

    ToastShowTask(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public void run() {
        ToastUtils.toast = new Toast(this.context);
        ToastUtils.toastTextView.setText(this.message);
        ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.toast.setDuration(this.duration);
        ToastUtils.toast.setView(ToastUtils.toastTextView);
        ToastUtils.toast.show();
    }
}
