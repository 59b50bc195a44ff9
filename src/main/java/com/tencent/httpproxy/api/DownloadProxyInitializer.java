/*
 * Stores the application context, installs the log callback and loads the proxy library, in that
 * order.
 */
package com.tencent.httpproxy.api;

import android.content.Context;

import com.tencent.httpproxy.DownloadProxyManager;

/**
 * Sets the download proxy up in the app's process.
 */
public class DownloadProxyInitializer {

    public static void init(Context context, String version, DownloadLogListener logListener, ProxyCallback callback) {
        AppContextHolder.setContext(context);
        // A null callback keeps whatever callback ProxyLogger already holds.
        if (callback != null) {
            com.tencent.httpproxy.util.ProxyLogger.setCallback(callback);
        }
        // Called last, so ProxyLogger already holds the callback when a load failure is logged.
        DownloadProxyManager.load();
    }
}
