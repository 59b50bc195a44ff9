/*
 * Sends one Weibo multi-message share and relays the response to the WeiboSharer singleton.
 * onCreate only clears mIsShared and fetches the sharer. The first onResume builds the request
 * from the "key_sina_weibo_msg" bundle and sends it; a later resume finishes the activity.
 * onNewIntent passes each new intent to handleWeiboResponse, which calls onResponse, and
 * onResponse maps the error code to a sharer notification.
 */
package com.tencent.qqlivebroadcast.business.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.qqlivebroadcast.business.share.sharer.WeiboSharer;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * ClassName: WBShareActivity.java <br>
 * Description: 分享会跳转的activity <br>
 */
public class WBShareActivity extends Activity implements IWeiboHandler.Response {

    private WeiboSharer mSinaWeiboSharer;
    /**
     * Limits sending to once per instance; once it is true, the next onResume finishes instead of
     * sending again.
     */
    private boolean mIsShared;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logDebug("launch weiboshare actvity");

        mIsShared = false;
        mSinaWeiboSharer = WeiboSharer.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the bundle is missing, mIsShared stays false, so every resume checks again and the
        // activity does not finish on its own.
        if (!mIsShared) {
            Intent intent = getIntent();
            try {
                Bundle bundle = intent.getBundleExtra("key_sina_weibo_msg");
                if (bundle != null) {
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    message.toObject(intent.getBundleExtra("key_sina_weibo_msg"));
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as the transaction id for this
                    // request.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = message;
                    mSinaWeiboSharer.getWeiboApi().sendRequest(this, request);
                    mIsShared = true;
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            mSinaWeiboSharer.getWeiboApi().handleWeiboResponse(intent, this);   
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 map to notifyStart, notifySuccess and notifyError(-6, errMsg); any
        // other code is ignored. None of these cases finishes the activity.
        switch (baseResp.errCode) {
        case 0:
            mSinaWeiboSharer.notifyStart();
            break;
        case 1:
            mSinaWeiboSharer.notifySuccess();
            break;
        case 2:
            mSinaWeiboSharer.notifyError(-6, baseResp.errMsg);
            break;
        }
    }
}
