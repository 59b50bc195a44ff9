package com.tencent.odk.client.utils;

/**
 * Result of one post: the HTTP code (-1 when no answer came), the body and the failure if any.
 */
public interface HttpCallback {
    void onResponse(int returnCode, String response, Throwable error);
}
