/*
 * Coordinates WX login, refresh and logout by forwarding requests to a WXLoginModel that has this
 * object as its WXLoginCallback, then acting on the results. A successful login or refresh is
 * saved to LoginSpConfig, and a successful login is also passed to accountListener. The registered
 * LoginCallback hears each finish, successful or not. accountListener must be set before a
 * successful login or before notifyAccountUpdate while WX is logged in, because both call it
 * directly.
 */
package com.tencent.common.account;

import com.tencent.common.account.callback.WXAccountCallback;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.account.login.WXLoginCallback;
import com.tencent.common.account.login.WXLoginModel;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 
 * 微信登录处理类
 * 
 * 1、处理登录、登出操作，2、登录、登出回调通知 3、刷新登录，4、token失效处理
 * 
 */

public class WXLiveLoginManager implements WXLoginCallback {
	private volatile static WXLiveLoginManager instance;
	private WXLoginModel loginHelper;
	/**
	 * The callback is held weakly so a screen that has gone away can be collected. After that,
	 * results are no longer reported to anyone.
	 */
	private WeakReference<LoginCallback> callbackRef;
	WXAccountCallback accountListener;

	public void setAccountListener(WXAccountCallback accountListener) {
		this.accountListener = accountListener;
	}

	private WXLiveLoginManager() {
		loginHelper = new WXLoginModel(this);
	}

	public static WXLiveLoginManager getInstance() {
		if (instance == null) {
			synchronized (WXLiveLoginManager.class) {
				if (instance == null) {
					instance = new WXLiveLoginManager();
				}
			}
		}
		return instance;
	}

	// 回调接口
	public void setCallback(LoginCallback callback) {
		// A null argument is ignored, so the previous callback stays registered rather than being
		// cleared.
		if (callback != null) {
			this.callbackRef = new WeakReference<LoginCallback>(callback);
		}
	}

	// --------------------------------分割线：登录处-----------------------

	/**
	 * @param code
	 */
	public void login(String code, LoginSource source) {
		loginHelper.doLogin2(code, source, true);
	}

	// ---------------------------------分割线：账号信息存储处----------------------

	/**
	 * @param account
	 *            记录的账号信息
	 */
	public void saveAccount(WXUserAccount account) {
		loginHelper.doLogout2(account);
	}

	// ---------------------------------分割线：刷新处------------------------------

	public void refreshStoredAccount() {
		WXUserAccount account = LoginSpConfig.getInstance().getWXUserAccount();
		// A refresh starts only for a stored account that has openId, accessToken, innerVuid and
		// innerVsession. Otherwise nothing is sent and onRefreshFinish never fires.
		if (account != null && account.isComplete()) {
			loginHelper.doRefresh2(account);
		}
	}

	// ---------------------------------分割线：刷新结果处理，及刷新回调处------------------------------------------

	@Override
	public void onRefreshFinish(int errorcode, String errMsg, WXUserAccount request2) {
		Logger.logInfo("WXLiveLoginManager", "onWXRefreshFinish, errcode" + errorcode + ",wserAccount=" + request2);
		// On 0 the refreshed account replaces the stored one. On -895 the token-overdue flow runs.
		// Other codes are only passed on to the callback.
		if (errorcode == 0) {
			// 刷新成功后保存到本地
			LoginSpConfig.getInstance().saveWXUserAccount(request2);
		} else if (errorcode == -895) {
			// -895 账号错误，需要重新登录
			LoginManager.getInstance().onTokenOverdue("登录帐号错误，需要重新登录: " + errorcode);
		}

		if (this.callbackRef != null && callbackRef.get() != null) {
			callbackRef.get().onRefresh(errorcode, errMsg);
		}
	}

	// --------------------------------分割线：登出处-----------------------

	@Override
	public void onLogoutFinish(int errcode) {
		Logger.logInfo("WXLiveLoginManager", "onWXLogoutFinish");
		// 无论登出是否成功，都清除本地登录信息
		logout();
		if (this.callbackRef != null && callbackRef.get() != null) {
			callbackRef.get().onLogout(errcode);
		}
	}

	public void logout() {
		// 清除本地登录信息
		LoginSpConfig.getInstance().clearWXAccount2();
	}

	/**
	 * 要求通知通知当前账号信息，无需参数验证
	 */
	public void notifyAccountUpdate() {
		// When WX is not logged in, nothing is sent to accountListener.
		if (LoginManager.getInstance().isWxLogined()) {
			accountListener.onWXLoginSuccess(LoginSpConfig.getInstance().getWXUserAccount());

		}
	}

	@Override
	public void onLoginFinish(int resultCode, String errorMsg, WXUserAccount loginResult, LoginSource source,
			boolean autoLogin) {
		// A failed login is neither saved nor sent to accountListener, but it still reaches the
		// registered callback with its code and message.
		if (resultCode == 0) {
			// 保存账号信息
			LoginSpConfig.getInstance().saveWXUserAccount(loginResult);
			// 通知账号监听
			accountListener.onWXLoginSuccess(loginResult);
		}
		// 通知注册的callback
		if (this.callbackRef != null && callbackRef.get() != null) {
			callbackRef.get().onLogin(resultCode, errorMsg);
		}
	}

}
