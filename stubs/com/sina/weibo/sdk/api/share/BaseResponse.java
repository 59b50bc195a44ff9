package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not served): Weibo's answer (0 sent, 1 cancelled, 2 failed).
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
