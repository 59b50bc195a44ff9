/*
 * Callback receiving an updated InnerAccount for QQ login info.
 */
package com.tencent.common.account.callback;

import com.tencent.common.account.bean.InnerAccount;

public interface AccountInfoCallback {
	void onQQLoginInfoUpdated(InnerAccount accountInfo);
}
