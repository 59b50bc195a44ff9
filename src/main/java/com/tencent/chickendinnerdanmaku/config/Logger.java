/*
 * Static logging facade: when a LogCallback has been registered each call is forwarded to it,
 * otherwise the message goes to Android Logcat via android.util.Log.
 */
package com.tencent.chickendinnerdanmaku.config;

import android.util.Log;

public class Logger {
    private static LogCallback callback;

    /**
     * Package-private, so it is set only from within this package, such as
     * DanmakuConfig.setLogCallback; passing null restores Logcat output.
     */
    static void setCallback(LogCallback callback) {
        Logger.callback = callback;
    }

    public static void error(String tag, String message) {
        if (callback != null) {
            callback.debug(tag, message);
        } else {
            Log.e(tag, message);
        }

    }

    public static void errorWithThrowable(String tag, Throwable throwable) {
        if (callback != null) {
            // The throwable is flattened to its stack-trace string, so the callback receives text
            // only.
            callback.debug(tag, Log.getStackTraceString(throwable));
        } else {
            Log.e(tag, Log.getStackTraceString(throwable));
        }
    }

    public static void info(String tag, String message) {
        if (callback != null) {
            callback.info(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (callback != null) {
            callback.warn(tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (callback != null) {
            callback.error(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

}
