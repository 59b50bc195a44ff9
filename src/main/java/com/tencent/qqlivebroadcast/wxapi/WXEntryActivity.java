/*
 * Receives results and requests delivered by the WeChat SDK and routes them into the app. onCreate
 * and onNewIntent hand the incoming intent to the shared IWXAPI, which parses it and calls back
 * onReq or onResp on this activity. The activity then finishes without showing anything. Login
 * authorization responses go to LoginManager, while message-share responses and all requests go to
 * WeiXinShareUtil.
 */
package com.tencent.qqlivebroadcast.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.WXApiManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.qqlivebroadcast.business.share.sharer.WeiXinShareUtil;
import com.tencent.qqlivebroadcast.log.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI mIWXAPI;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mIWXAPI = WXApiManager.getInstance().getApi();
		try {
			// Exceptions from parsing the intent are only printed, so a malformed intent still
			// reaches finish below.
			mIWXAPI.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
        finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			setIntent(intent);
			// Relies on onCreate having assigned mIWXAPI, since that is the only place it is set;
			// setIntent stores the new intent so later getIntent calls return it.
			mIWXAPI.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
        finish();
	}

	@Override
	public void onReq(BaseReq req) {

		Logger.logInfo("WXEntry", "onReq type=" + req.getType());
        WeiXinShareUtil.getInstance().onReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {

		Logger.logInfo("WXEntry", "onResp type=" + resp.getType());
		String transaction = resp.transaction;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = ((SendAuth.Resp) resp).code;
            // A non-empty code means the user granted access, and the code is handed straight to
            // LoginManager.
            if (!TextUtils.isEmpty(code)) {
                LoginManager.getInstance().onWxActivityLoginSuccess(code);
            } else {
                // With no code, only cancel or deny and comm or unsupported errors notify
                // LoginManager; any other error code ends the flow without a LoginManager call.
                if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    LoginManager.getInstance().onWxActivityLoginCancel();
                } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM || resp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                    LoginManager.getInstance().onWxActivityLoginFailed( resp.errCode );
                }
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WeiXinShareUtil.getInstance().onResp(resp);
        }
	}
}
