package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the RQD crash SDK (not served). Nothing is uploaded: a crash of the app's own
 * threads is handed to the app's CrashHandleListener, logged with its extra message, and then
 * passed on to the handler that was there before.
 */
public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static String sUserId;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, final CrashHandleListener listener, Object uploadListener,
            boolean isUploadProcess, CrashStrategyBean strategy) {
        if (listener == null) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                try {
                    listener.onCrashHandleStart(false);
                    String stack = Log.getStackTraceString(error);
                    String extra = listener.getCrashExtraMessage(false, error.getClass().getName(), "", stack, 0,
                            System.currentTimeMillis());
                    Log.e(TAG, "crash of user " + sUserId + "\n" + stack + "\n" + extra);
                    listener.onCrashHandleEnd(false);
                } catch (Throwable ignored) {
                    // The listener must not hide the crash itself.
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    /** Native crashes can't be caught without the SDK's native part. */
    public static void initNativeCrashReport(Context context, String tombDirectory, boolean debug) {
    }

    public static void setUserId(Context context, String userId) {
        sUserId = userId;
    }
}
