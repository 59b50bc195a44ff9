package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Weibo share SDK (not served). Weibo can't be had, so it counts as installed and
 * answers a post as Weibo does once it is sent: it comes back to the sending activity (a new intent,
 * single top) with error code 0 in the intent, and handleWeiboResponse passes that answer to the
 * handler.
 */
public final class WeiboShareSDK {
    private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERRSTR = "_weibo_resp_errstr";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalShareAPI();
    }

    static final class LocalShareAPI implements IWeiboShareAPI {
        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!(request instanceof SendMultiMessageToWeiboRequest)
                    || ((SendMultiMessageToWeiboRequest) request).multiMessage == null) {
                return false;
            }
            Intent answer = new Intent(activity, activity.getClass());
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra(EXTRA_ERRCODE, 0);
            activity.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 2);
            response.errMsg = intent.getStringExtra(EXTRA_ERRSTR);
            handler.onResponse(response);
            return true;
        }
    }
}
