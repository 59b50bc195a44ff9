/*
 * Starts WX authorization using the IWXAPI from WXApiManager. login either sends a SendAuth
 * request to the WX app or, when the app is missing, passes the activity to authCallback so
 * another login method can be used. setAuthCallback must be called before login runs on a device
 * without the app, because the fallback calls authCallback directly.
 */
package com.tencent.common.account;

import android.app.Activity;

import com.tencent.common.account.callback.ActivityFallbackCallback;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 
 * 微信登录处理类
 * 
 */

public class WXLoginManager {
	private volatile static WXLoginManager instance;
	private IWXAPI wxApi;
	ActivityFallbackCallback authCallback;

	public void setAuthCallback(ActivityFallbackCallback authCallback) {
		this.authCallback = authCallback;
	}

	private WXLoginManager() {
		this.wxApi = WXApiManager.getInstance().getApi();
	}

	// 获取单例
	public static WXLoginManager getInstance() {
		if (instance == null) {
			synchronized (WXLoginManager.class) {
				if (instance == null) {
					instance = new WXLoginManager();
				}
			}
		}
		return instance;
	}

	/**
	 * A null api counts as not installed, so login takes the fallback path.
	 */
	private boolean isWXAppInstalled() {
		return wxApi != null && wxApi.isWXAppInstalled();
	}

	/**
	 * 
	 * 唤醒微信登录
	 * 
	 * @param activity
	 * @param source
	 *            登录来源
	 */

	public void login(Activity activity, LoginSource source) {

		Logger.logInfo("WXLoginManager", "doLogin");

		if (!isWXAppInstalled()) {
			// 微信未安装，回退到其他登录方式
			authCallback.onFallback(activity);
		} else if (wxApi != null) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo,snsapi_friend,snsapi_timeline";
			// state is always "none".
			req.state = "none";
			req.openId = "YOUR_WX_APP_ID";
			wxApi.sendReq(req);
		}
	}

}
