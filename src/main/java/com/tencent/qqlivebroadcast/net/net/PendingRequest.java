/*
 * Pairs a submitted HttpGetTask with its caller's callback until the manager receives the
 * response.
 */
package com.tencent.qqlivebroadcast.net.net;

public class PendingRequest {
    final NetworkRequestManager manager;
    public HttpGetTask task;
    public ResponseCallback callback;
    
    public PendingRequest(NetworkRequestManager manager) {
        this.manager = manager;
    }
}
