package com.tencent.qqlivebroadcast.component.log;

import com.tencent.qqlivebroadcast.component.threads.ThreadManager;
import com.tencent.qqlivebroadcast.log.LogManager;

import java.util.Map;

/**
 * Log calls by level (0 verbose, 1 debug, 2 info, 3 warn, 4 error) into the app's file log, and
 * the upload of that log on request.
 */
public final class Logger {
    public static void log(String tag, String message, int level) {
        LogManager.log(tag, message, level);
    }

    /**
     * Uploads the log files off the calling thread; extras go along with the upload and their
     * "reportLogID" names it. The listener hears the outcome.
     */
    public static void report(Map<String, String> extras, ReportListener listener) {
        ThreadManager.getInstance().execute(new ReportTask(extras.get("reportLogID"), extras, listener));
    }
}
