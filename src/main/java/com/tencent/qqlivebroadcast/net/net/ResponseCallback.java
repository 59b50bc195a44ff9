/*
 * Receives a request's id, its result code and the body bytes, which are null on failure.
 */
package com.tencent.qqlivebroadcast.net.net;

public interface ResponseCallback {
    void onResponse(int requestId, int resultCode, byte[] response);
}
