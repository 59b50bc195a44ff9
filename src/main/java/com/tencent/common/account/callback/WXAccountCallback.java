package com.tencent.common.account.callback;

import com.tencent.common.account.bean.WXUserAccount;

/**
 * 
 * 微信登录账号变化回调
 * 
 */
public interface WXAccountCallback {
	/**
	 * @param account
	 *            此参数可以为null
	 */
	public void onWXLoginSuccess(WXUserAccount account);
}
