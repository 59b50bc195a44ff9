package com.tencent.qqlivebroadcast.util;

/**
 * Answer of {@link ServerTimeUtil#requestServerTime(TimeCallback)}: the time in milliseconds, and
 * whether it is the device clock because no server time is known.
 */
public interface TimeCallback {
    void onTimeReceived(int errCode, long serverTime, boolean isLocalTime);
}
