package com.tencent.qqlivebroadcast.net.net;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Decides after an IOException whether HttpClient runs the same request again.
 */
final class RequestRetryHandler implements HttpRequestRetryHandler {
    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Do not retry if over max retry count
        if (executionCount >= HttpClientFactory.maxRetries) {
            return false;
        }

        // Retry if the server sent no response or the protocol failed
        if (exception instanceof NoHttpResponseException || exception instanceof ClientProtocolException) {
            return true;
        }

        // Do not retry requests that carry an entity, e.g. post.
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
        // Other failures are retried only for requests without a body, such as GET.
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            return true;
        }

        return false;
    }
}
