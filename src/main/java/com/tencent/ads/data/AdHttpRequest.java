package com.tencent.ads.data;

import java.util.Map;

/**
 * One GET to the ad server: its URL and query (dataMap), with the encrypted user data of the
 * request (reqId) when needEncryptData, and the try number as "rt" on retries when
 * needRetryParam.
 */
public class AdHttpRequest {
    /** Tries in all before the request fails. */
    public static final int MAX_TRIES = 2;

    private String url;
    private Map<String, String> dataMap;
    private boolean needEncryptData;
    private boolean needRetryParam;
    private int timeout = 5000;
    private String reqId;

    public AdHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public boolean isNeedEncryptData() {
        return needEncryptData;
    }

    public void setNeedEncryptData(boolean needEncryptData) {
        this.needEncryptData = needEncryptData;
    }

    public boolean isNeedRetryParam() {
        return needRetryParam;
    }

    public void setNeedRetryParam(boolean needRetryParam) {
        this.needRetryParam = needRetryParam;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
