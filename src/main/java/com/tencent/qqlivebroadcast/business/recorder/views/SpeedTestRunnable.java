package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * Runs after a speed test result: gives the start button back the style of the current live state.
 */
class SpeedTestRunnable implements Runnable {
    final NoticeLayout layout;

    SpeedTestRunnable(NoticeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        NoticeLayout.refreshButtonState(layout);
    }
}
