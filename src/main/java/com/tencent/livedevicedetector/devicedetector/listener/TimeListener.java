/*
 * One-method callback taking a long timestamp, given in milliseconds according to the parameter
 * name.
 */
package com.tencent.livedevicedetector.devicedetector.listener;

public interface TimeListener {
    void onTimestamp(long timestampMs);
}
