package com.tencent.qqlivebroadcast.util;

/**
 * Posted only after toast was seen non-null, and it reuses that toast with the latest message and
 * duration.
 */
final class ToastUpdateTask implements Runnable {
    ToastUpdateTask() {
    }

    public void run() {
        ToastUtils.toastTextView.setText(ToastUtils.lastMessage);
        ToastUtils.toast.setDuration(ToastUtils.lastDuration);
        ToastUtils.toast.show();
    }
}
