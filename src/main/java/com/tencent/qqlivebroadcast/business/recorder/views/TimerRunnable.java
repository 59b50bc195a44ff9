package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * Once a second: shows how far away the next notice is, and comes back a second later.
 */
class TimerRunnable implements Runnable {
    final NoticeLayout layout;

    TimerRunnable(NoticeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        NoticeLayout.updateCountdown(layout);
    }
}
