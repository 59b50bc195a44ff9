package com.tencent.odk;

import android.content.Context;

import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.repository.vo.ReportStrategy;

/**
 * Switches of the statistics SDK, set by the app before or after init.
 */
public class OdkConfig {
    private static volatile boolean debugEnable = false;
    private static volatile boolean autoExceptionCaught = true;
    private static volatile boolean autoActivityStatEnabled = false;
    private static volatile boolean exceptionReportEnabled = true;
    private static volatile int batchCount = 30;
    private static volatile ReportStrategy reportStrategy = ReportStrategy.INSTANT;
    /**
     * Where events go. The default is a placeholder; the app points it at its report server.
     */
    private static volatile String reportUrl = "http://odk.example/report";

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isAutoExceptionCaught() {
        return autoExceptionCaught;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static boolean isAutoActivityStatEnabled() {
        return autoActivityStatEnabled;
    }

    public static boolean isExceptionReportEnabled() {
        return exceptionReportEnabled;
    }

    /**
     * With the BATCH strategy, every batchCount-th event sends the stored ones.
     */
    public static int getBatchCount() {
        return batchCount;
    }

    /**
     * The strategy the server last sent, else the one the app set.
     */
    public static ReportStrategy getReportStrategy(Context context) {
        ReportStrategy fromServer = EventConfigStore.getServerStrategy(context);
        return fromServer != null ? fromServer : reportStrategy;
    }

    public static void setReportStrategy(ReportStrategy strategy) {
        if (strategy != null) {
            reportStrategy = strategy;
        }
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static void setReportUrl(String url) {
        if (url != null && url.length() > 0) {
            reportUrl = url;
        }
    }
}
