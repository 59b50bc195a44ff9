package com.tencent.qqlivebroadcast.component.encoder.preencode.prefetch.cache;

/**
 * Hears whether a DiskCache entry was found (fetch) or written (put).
 */
public interface CacheCallback {
    void onSuccess(String key);

    /** statusCode is 404 for a missing entry and 500 for a failed write. */
    void onFailure(int statusCode, String key, Exception cause);
}
