package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not served): Weibo's answer (0 start, 1 done, 2 failed).
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
