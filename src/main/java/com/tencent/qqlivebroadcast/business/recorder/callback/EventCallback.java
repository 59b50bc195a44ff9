/*
 * Receives one event with an id, timestamp, flags and untyped payload.
 */
package com.tencent.qqlivebroadcast.business.recorder.callback;

public interface EventCallback {
    void onEvent(int eventId, long timestamp, long flags, Object data);
}
