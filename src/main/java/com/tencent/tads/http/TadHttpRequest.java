package com.tencent.tads.http;

/**
 * One request for TadHttpService: a URL, an optional JSON body (sent as a POST) and who is told
 * the outcome.
 */
public class TadHttpRequest {
    private String requestId;
    private String url;
    private String postJson;
    private TadRequestListener listener;

    public TadHttpRequest() {
    }

    public TadHttpRequest(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostJson() {
        return postJson;
    }

    public void setPostJson(String postJson) {
        this.postJson = postJson;
    }

    public TadRequestListener getListener() {
        return listener;
    }

    public void setListener(TadRequestListener listener) {
        this.listener = listener;
    }
}
