/*
 * Runnable that carries one log upload request. Its run method passes the stored url, mode, flags,
 * path and params unchanged to the LogReporter singleton's upload method. It then reports the
 * boolean result to the optional callback on whichever thread runs it; a null callback simply
 * drops the outcome.
 */
package com.tencent.common.util;

import com.tencent.qqlivebroadcast.log.LogReporter;

import java.util.Map;

@SuppressWarnings("unchecked")
final class AsyncFetchTask implements Runnable {

    final String url;

    final int mode;

    final int flags;

    final String path;

    final Map params;

    final NetworkCallback callback;

    AsyncFetchTask(String url, int mode, int flags, String path, Map params, NetworkCallback callback) {
        this.url = url;
        this.mode = mode;
        this.flags = flags;
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (LogReporter.getInstance().upload(url, mode, flags, path, params)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
