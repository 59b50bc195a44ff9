package com.tencent.qqlivebroadcast.net.net;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {
    @Override
    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        // The parent reads the server's Keep-Alive timeout in milliseconds, or returns -1 when
        // none is sent.
        long keepAlive = super.getKeepAliveDuration(response, context);
        // -1 would keep an idle pooled connection indefinitely; 30 s bounds it.
        if (keepAlive == -1) {
            // Keep connections alive 30 seconds if a keep-alive value
            // has not be explicitly set by the server
            keepAlive = 30000;
        }
        return keepAlive;
    }
}
