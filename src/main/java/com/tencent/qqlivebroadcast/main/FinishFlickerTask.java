/*
 * Runnable that finishes the flicker activity it holds each time it is run.
 */
package com.tencent.qqlivebroadcast.main;

class FinishFlickerTask implements Runnable {
    final FlickerActivity activity;

    FinishFlickerTask(FlickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
