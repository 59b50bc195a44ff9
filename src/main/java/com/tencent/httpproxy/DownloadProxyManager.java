/*
 * Loads the proxy's native library at most once per process and remembers whether the load worked.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.util.ProxyLogger;

/**
 * Loads the download proxy's native library once and tells whether it is there.
 */
public class DownloadProxyManager {
    private static final String LIBRARY = "p2pproxy";
    private static boolean sLoadTried = false;
    private static boolean sLoaded = false;

    public static synchronized boolean load() {
        if (!sLoadTried) {
            // Set before the attempt, so a failed load is not retried on later calls.
            sLoadTried = true;
            try {
                System.loadLibrary(LIBRARY);
                sLoaded = true;
            } catch (Throwable t) {
                ProxyLogger.log("DownloadProxyManager.java", 0, 5, "downloadProxy", "proxy library not loaded: " + t.toString());
            }
        }
        return sLoaded;
    }

    /**
     * The first call here triggers the load if nothing has tried it yet.
     */
    public static boolean isLoadSuccess() {
        return load();
    }
}
