package com.tencent.qqlivebroadcast.util;

import android.os.SystemClock;

/**
 * Server time in milliseconds, kept as a server time and the elapsed-realtime moment it was
 * learned, so that later device clock changes do not move it.
 */
public class ServerTimeUtil {
    private static long syncedServerTime;
    private static long syncedElapsed;

    /** Records a server time learned now. */
    public static synchronized void setServerTime(long serverTimeMillis) {
        syncedServerTime = serverTimeMillis;
        syncedElapsed = SystemClock.elapsedRealtime();
    }

    /** The server time now, or 0 while none was learned. */
    public static synchronized long getSyncedServerTime() {
        if (syncedServerTime == 0) {
            return 0;
        }
        return syncedServerTime + (SystemClock.elapsedRealtime() - syncedElapsed);
    }

    /** The server time now, or the device clock while none was learned. */
    public static long getServerTime() {
        long time = getSyncedServerTime();
        return time == 0 ? System.currentTimeMillis() : time;
    }

    /**
     * Answers at once: the server time when one is known, else the device clock marked as local.
     * A null callback is allowed.
     */
    public static void requestServerTime(TimeCallback callback) {
        long time = getSyncedServerTime();
        if (callback != null) {
            callback.onTimeReceived(0, time == 0 ? System.currentTimeMillis() : time, time == 0);
        }
    }
}
