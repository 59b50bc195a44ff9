package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not served): receivers of Weibo's answers.
 */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
