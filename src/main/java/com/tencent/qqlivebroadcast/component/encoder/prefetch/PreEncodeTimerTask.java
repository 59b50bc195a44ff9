/*
 * Calls the helper's current listener, read at run time, on the Timer thread when the task fires,
 * and does nothing if none is set.
 */
package com.tencent.qqlivebroadcast.component.encoder.prefetch;

import java.util.TimerTask;

class PreEncodeTimerTask extends TimerTask {
    private final PreEncodeHelper helper;

    PreEncodeTimerTask(PreEncodeHelper preEncodeHelper) {
        this.helper = preEncodeHelper;
    }

    @Override
    public void run() {
        if (helper.listener != null) {
            helper.listener.onTick();
        }
    }
}
