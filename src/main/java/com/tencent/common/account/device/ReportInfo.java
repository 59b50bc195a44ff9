/*
 * Holds the current page's reporting values as process-wide statics that callers assign directly
 * and read back through the getters.
 */
package com.tencent.common.account.device;

/**
 * The page the user is on, as every request head reports it (ProtocolPackage.createLogReport).
 */
public class ReportInfo {
    /**
     * Volatile makes each write visible to other threads, but the fields change one at a time, so
     * a reader may pair a new pageId with an old refPageId. Strings start empty and ints at 0.
     */
    public static volatile int callType;
    public static volatile String pageId = "";
    public static volatile String refPageId = "";
    public static volatile int pageStep;
    public static volatile String vid = "";
    public static volatile String pid = "";

    public static int getCallType() {
        return callType;
    }

    public static String getPageId() {
        return pageId;
    }

    public static String getRefPageId() {
        return refPageId;
    }

    public static int getPageStep() {
        return pageStep;
    }

    public static String getVid() {
        return vid;
    }

    public static String getPid() {
        return pid;
    }
}
