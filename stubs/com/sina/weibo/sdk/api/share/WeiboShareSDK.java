package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Weibo share SDK (not served). Weibo is installed only when its package is on
 * the device; a request can't be handed to it from this build, so sending fails. An answer that
 * comes back in an intent (error code and text extras) is passed to the handler.
 */
public final class WeiboShareSDK {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERRSTR = "_weibo_resp_errstr";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalShareAPI(context.getApplicationContext());
    }

    static final class LocalShareAPI implements IWeiboShareAPI {
        private final Context mContext;

        LocalShareAPI(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp() {
            return isWeiboAppInstalled();
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return false;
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
