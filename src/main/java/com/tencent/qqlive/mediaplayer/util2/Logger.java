/*
 * Formats each SDK log line and sends it either to the host's listener, at the matching listener
 * level, or to logcat. With a listener set, every level is delivered. Without one, only levels of
 * 20 and below reach logcat unless setDebugEnable(true) was called. All the helpers below funnel
 * into log with fixed levels.
 */
package com.tencent.qqlive.mediaplayer.util2;

import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * The player SDK's log. Levels: 10 error, 20 warning, 40 info, 50 debug, 60 verbose. Lines go to
 * the host's listener when one is set, else to logcat while debugging is enabled.
 */
public class Logger {
    private static TVK_SDKMgr.OnLogListener sListener;
    /**
     * Starts off, so with no listener only errors and warnings are printed.
     */
    private static boolean sDebugEnabled = false;

    public static void setOnLogListener(TVK_SDKMgr.OnLogListener listener) {
        sListener = listener;
    }

    public static void setDebugEnable(boolean enable) {
        sDebugEnabled = enable;
    }

    public static void log(String fileName, int line, int level, String tag, String msg) {
        String text = "[" + fileName + ":" + line + "] " + msg;
        // The field is read once, so the null check and the call use the same listener even if
        // setOnLogListener runs concurrently.
        TVK_SDKMgr.OnLogListener listener = sListener;
        if (listener != null) {
            // Levels fall into ranges, not exact values: for example, 15 goes to w, 45 to d, and
            // 55 or more to v.
            if (level <= 10) {
                listener.e(tag, text);
            } else if (level <= 20) {
                listener.w(tag, text);
            } else if (level <= 40) {
                listener.i(tag, text);
            } else if (level <= 50) {
                listener.d(tag, text);
            } else {
                listener.v(tag, text);
            }
        } else if (sDebugEnabled || level <= 20) {
            Log.println(level <= 10 ? Log.ERROR : level <= 20 ? Log.WARN : level <= 40 ? Log.INFO : level <= 50 ? Log.DEBUG : Log.VERBOSE, tag, text);
        }
    }

    public static void printLog(String fileName, int line, int level, String tag, String msg) {
        log(fileName, line, level, tag, msg);
    }

    public static void printTag(String fileName, int line, int level, String tag, String msg) {
        log(fileName, line, level, tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        log("", 0, 40, tag, msg);
    }

    public static void logException(String tag, Throwable t) {
        // Logged at error level 10 with the full stack trace, so it reaches logcat even with
        // debugging off.
        log("", 0, 10, tag, Log.getStackTraceString(t));
    }

    public static void log(String tag, Throwable t) {
        logException(tag, t);
    }

    public static void error(String tag, Throwable t) {
        logException(tag, t);
    }

    public static void e(String tag, Throwable t) {
        logException(tag, t);
    }
}
