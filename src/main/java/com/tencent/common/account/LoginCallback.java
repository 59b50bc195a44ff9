/*
 * Callback for login, refresh and logout results, with error codes.
 */
package com.tencent.common.account;

public interface LoginCallback {
	public void onLogin(int errcode, String errMsg);

	public void onRefresh(int errorcode, String errMsg);

	public void onLogout(int errcode);
}
