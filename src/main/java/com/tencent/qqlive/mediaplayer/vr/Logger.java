/*
 * Static logging front that sends each message to an optional delegate and then to Android's Log
 * at the matching level.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.util.Log;

public class Logger {
    /**
     * Public static hook that anyone can set; while it is null, only Android's Log is used.
     */
    public static LogDelegate delegate;

    public static int debug(String tag, String msg) {
        if (delegate != null) {
            // The delegate's return value is ignored, and each method returns the result of the
            // Log call.
            delegate.debug(tag, msg);
        }
        return Log.d(tag, msg);
    }

    public static int info(String tag, String msg) {
        if (delegate != null) {
            delegate.info(tag, msg);
        }
        return Log.i(tag, msg);
    }

    public static int warn(String tag, String msg) {
        if (delegate != null) {
            delegate.warn(tag, msg);
        }
        return Log.w(tag, msg);
    }

    public static int error(String tag, String msg) {
        if (delegate != null) {
            delegate.error(tag, msg);
        }
        return Log.e(tag, msg);
    }
}
