package com.tencent.common.util;

import java.util.Map;

public class LogReporter {

    /**
     * Does nothing when headers is null. The log id is taken from the "reportLogID" header and
     * sent with maxCount 0 and performType 3, to the log server that the setting logReportUrl names.
     */
    public static void reportWithLogId(final Map<String, String> headers, final NetworkCallback callback) {
        if (headers != null) {
            final String logId = headers.get("reportLogID");
            sendReport(logId, 0, 3, PreferenceUtil.getString("logReportUrl", "http://uploadlog.example/cgi-bin/logreport"), headers, callback);
        }
    }

    /**
     * Same as enqueueReport.
     */
    public static void submitReport(String filePath, FileCallback callback) {
        enqueueReport(filePath, callback);
    }

    /**
     * The task runs on the shared TaskExecutor rather than on the calling thread.
     */
    public static void sendReport(String logId, int maxCount, int performType, String urlFormat, Map<String, String> headers, NetworkCallback callback) {
        AsyncFetchTask reporter = new AsyncFetchTask(logId, maxCount, performType, urlFormat, headers, callback);
        TaskExecutor.getInstance().execute(reporter);

    }

    public static void enqueueReport(final String filePath, final FileCallback callback) {
        FileFetchTask reportTask = new FileFetchTask(filePath, callback);
        TaskExecutor.getInstance().execute(reportTask);
    }
}
