/*
 * Receives the outcome of writing a downloaded picture's path into the cache from
 * DownloadCompleteReceiver, and only logs it; nothing is retried or cleaned up on failure.
 */
package com.tencent.qqlivebroadcast.component.encoder.prefetch;

import com.tencent.qqlivebroadcast.component.encoder.preencode.prefetch.cache.CacheCallback;
import com.tencent.qqlivebroadcast.log.Logger;

class PicCacheCallback implements CacheCallback {
    private final DownloadCompleteReceiver receiver;

    PicCacheCallback(DownloadCompleteReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(String key) {
        Logger.logWarn("PicDownloader", "onSuccess, key=" + key);
    }

    @Override
    public void onFailure(int statusCode, String key, Exception cause) {
        Logger.logError("PicDownloader", "onFailed, code=" + statusCode + ", reason " + key);
    }
}
