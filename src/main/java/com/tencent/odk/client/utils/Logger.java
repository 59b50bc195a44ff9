package com.tencent.odk.client.utils;

import android.util.Log;

import com.tencent.odk.OdkConfig;

/**
 * Log of the statistics SDK under the tag "ODK". Debug lines only show with debug enabled.
 */
public class Logger {
    private static final String TAG = "ODK";

    public static void debug(String msg) {
        if (OdkConfig.isDebugEnable()) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void notice(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void exception(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
