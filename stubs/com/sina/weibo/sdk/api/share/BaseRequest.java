package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not served): a request sent to Weibo.
 */
public abstract class BaseRequest {
    public String transaction;
}
