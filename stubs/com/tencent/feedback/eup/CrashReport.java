package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the RQD crash SDK (not served). Nothing is uploaded: once initialised, an uncaught
 * exception of the app's threads is kept as a file (its thread, time, user, stack and the app
 * listener's extra message) in the strategy's store directory, the oldest files going beyond its
 * max stored number, and then passed on to the handler that was there before. A later
 * initialisation replaces the listener and the strategy that it gives; the handler is set once.
 */
public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static String sUserId;
    private static Context sContext;
    private static CrashHandleListener sListener;
    private static CrashStrategyBean sStrategy;

    private CrashReport() {
    }

    public static synchronized void initCrashReport(Context context, CrashHandleListener listener, Object uploadListener,
            boolean isUploadProcess, CrashStrategyBean strategy) {
        boolean first = sStrategy == null;
        sContext = context.getApplicationContext();
        if (listener != null) {
            sListener = listener;
        }
        if (strategy != null || first) {
            sStrategy = strategy != null ? strategy : new CrashStrategyBean();
        }
        if (!first) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                try {
                    keep(thread, error);
                } catch (Throwable e) {
                    // Keeping the record must not hide the crash itself.
                    Log.e(TAG, "crash record not kept", e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    private static synchronized void keep(Thread thread, Throwable error) throws IOException {
        long time = System.currentTimeMillis();
        String stack = Log.getStackTraceString(error);
        String extra = null;
        if (sListener != null) {
            sListener.onCrashHandleStart(false);
            extra = sListener.getCrashExtraMessage(false, error.getClass().getName(), "", stack, 0, time);
        }
        String path = sStrategy.getStoreDirectoryPath();
        File dir = path != null ? new File(path) : new File(sContext.getFilesDir(), "crashLog");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + time + "_" + thread.getId() + ".txt"));
        try {
            out.write(("thread: " + thread.getName() + "\ntime: " + new Date(time) + "\nuser: " + sUserId + "\n\n" + stack
                    + (extra != null ? "\n" + extra : "")).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        File[] kept = dir.listFiles();
        if (kept != null && kept.length > sStrategy.getMaxStoredNum()) {
            // The names start with the time, so the oldest sort first.
            Arrays.sort(kept);
            for (int i = 0; i < kept.length - sStrategy.getMaxStoredNum(); i++) {
                kept[i].delete();
            }
        }
        if (sListener != null) {
            sListener.onCrashHandleEnd(false);
        }
    }

    /** Native crashes can't be caught without the SDK's native part. */
    public static void initNativeCrashReport(Context context, String tombDirectory, boolean debug) {
    }

    public static void setUserId(Context context, String userId) {
        sUserId = userId;
    }
}
