package com.tencent.open.log;

import android.util.Log;

/**
 * Stand-in for the QQ connect SDK's logger (not served): writes to Android's log.
 */
public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
