/*
 * A delayed task that BigJokerDialogListener posts after the paid-traffic choice; it replays
 * launchLive with that listener's saved arguments.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

class RestartLiveRunnable implements Runnable {

    final BigJokerDialogListener listener;

    RestartLiveRunnable(BigJokerDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.helper.launchLive(listener.context, listener.isStartFromOrder, listener.needSpeedTest, listener.info, listener.callback, listener.isSecretLive);
    }
}
