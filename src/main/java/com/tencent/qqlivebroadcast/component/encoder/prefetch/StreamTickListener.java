/*
 * Receives the tick that PreEncodeTimerTask delivers on the Timer thread.
 */
package com.tencent.qqlivebroadcast.component.encoder.prefetch;

public interface StreamTickListener {
    void onTick();
}
