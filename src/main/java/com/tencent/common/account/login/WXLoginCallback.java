/*
 * Result sink for WXLoginModel. WXLoginListener calls it after normalising the server codes, and
 * an account is passed only together with code 0.
 */
package com.tencent.common.account.login;

import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.WXUserAccount;

public interface WXLoginCallback {
    public void onLoginFinish(int errCode, String msg, WXUserAccount wxAccount,
            LoginSource loginSource, boolean asMain);

    public void onLogoutFinish(int errCode);

    public void onRefreshFinish(int errCode, String msg, WXUserAccount wxAccount);

}
