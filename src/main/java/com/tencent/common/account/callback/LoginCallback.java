package com.tencent.common.account.callback;

import com.tencent.common.account.bean.InnerAccount;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The app's answer to LoginManager's login events; LoginManager.setListener takes it.
 */
public interface LoginCallback {
	/** The live backend's avatar and nick name are to be fetched again. */
	void onAccountInfoUpdated();

	void onQQLogout();

	void onWXLogout();

	void onQQLoginSccess(InnerAccount account);

	/** A QQ login result that kicks the user out. */
	void onQQLoginError(int retCode, String msg, boolean smartFlag, ErrMsg errMsg);

	/** The inner token of a QQ login is ready. */
	void onQQAccountChanged();

	/** A WeChat login finished at the live backend. */
	void onWXLoginOut();

	void onWXTokenOverdue();

	/** The QQ login state expired and the user must log in again. */
	void onWXNotInstall();
}
