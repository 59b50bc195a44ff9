/*
 * When run, calls startUpdateServer on the SpeedTester singleton; nothing else happens.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.business.recorder.c.SpeedTester;

final class RecorderStopTask implements Runnable {
    final MainActivity mActivity;

    RecorderStopTask(MainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void run() {
        SpeedTester.getInstance().startUpdateServer();
    }
}
