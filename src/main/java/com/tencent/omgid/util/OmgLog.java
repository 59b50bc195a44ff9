/*
 * Thin static wrappers over android.util.Log that fix one tag, so all SDK output can be filtered
 * together.
 */
package com.tencent.omgid.util;

import android.util.Log;

/**
 * Log of the device id SDK, under the tag "OMGID".
 */
public class OmgLog {
    private static final String TAG = "OMGID";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Passing the Throwable lets Log append its stack trace after the message.
     */
    public static void debugException(String msg, Throwable t) {
        Log.d(TAG, msg, t);
    }

    public static void errorException(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
