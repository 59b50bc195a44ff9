/*
 * Calls HomeActivity.initGesture on the activity it was created with, so that call can be deferred
 * through a handler.
 */
package com.tencent.qqlivebroadcast.main;

class HomeDelayedRunnable implements Runnable {
    final HomeActivity activity;

    HomeDelayedRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initGesture();
    }
}
