/*
 * Static logging front for the module. When an ILogger has been installed with setLogger, each
 * call goes to it. Otherwise it falls back to android.util.Log at the matching level. Passing null
 * to setLogger restores the fallback.
 */
package com.tencent.livedevicedetector.log;

import android.util.Log;

public class Logger {

    /**
     * A single static sink shared by every caller in the process.
     */
    private static ILogger logger = null;

    public static void setLogger(ILogger iLogger) {
        logger = iLogger;
    }

    public static void debug(String tag, String msg) {
        if (logger != null) {
            logger.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logger != null) {
            logger.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * The one-argument warn and error overloads always log under the fixed tag
     * "LiveDetectorModule".
     */
    public static void warn(String msg) {
        if (logger != null) {
            logger.warn("LiveDetectorModule", msg);
        } else {
            Log.w("LiveDetectorModule", msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logger != null) {
            logger.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void error(String msg) {
        if (logger != null) {
            logger.error("LiveDetectorModule", msg);
        } else {
            Log.e("LiveDetectorModule", msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logger != null) {
            logger.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

}
