package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (not served): a request sent to WeChat.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
