package com.tencent.qqvideo.proxy.uniform.api;

/**
 * Stand-in for the video download proxy (not served): the callbacks the proxy makes into the
 * player for logs and reports.
 */
public interface IUtils {
    void downloadCallBack(String message);

    void httpproxyReport(String... values);

    void idKeyReport(String id, String key, String value);

    void javaUtilLog(int level, String tag, String message);

    void kvReport(String... values);
}
