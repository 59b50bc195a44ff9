/*
 * Runnable that starts home with the destination action URL only when both the home-ready and
 * ad-complete flags are set.
 */
package com.tencent.qqlivebroadcast.main;

class StartHomeCheckTask implements Runnable {
    final FlickerActivity activity;

    StartHomeCheckTask(FlickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isHomeReady && activity.isAdComplete)
            activity.startHome(activity.desActionUrl);
    }
}
