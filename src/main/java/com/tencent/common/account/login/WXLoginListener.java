/*
 * Adapts LoginModel's results for WXLoginModel. It reduces each login or refresh outcome to one
 * code and message and builds a WXUserAccount on success. It then clears the owner's matching
 * throttle timestamp so the next call is not held back, and forwards everything to the owner's
 * WXLoginCallback. Logout results pass straight through.
 */
package com.tencent.common.account.login;

import com.tencent.common.account.protocol.NewLoginResponse;
import com.tencent.common.account.protocol.NewRefreshTokenResponse;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.qqlivebroadcast.log.Logger;

class WXLoginListener implements LoginListener {
    private static final String TAG = "WXLoginModel";

    final WXLoginModel owner;

    WXLoginListener(WXLoginModel loginModel) {
        owner = loginModel;
    }

    @Override
    public void onLoginFinish2(int errCode, NewLoginResponse response) {

        Logger.logInfoSafe(TAG, "onLoginFinish(errCode=%d)", errCode);
        int code = errCode;
        String msg = "";
        // Only a transport success consults the response; a null response then becomes -861, and
        // the message stays empty on any transport error.
        if (errCode == 0) {
            if (response != null) {
                code = response.errCode;
                msg = response.strErrMsg;
            } else {
                code = -861;
            }
        }
        // Code is 0 only when the response was non-null, so the dereference is reached only with a
        // response. buildAccount still returns null if either token block is missing.
        WXUserAccount wxAccount = code == 0 ? owner.buildAccount(response.innerToken,
                response.wxUserTokenInfo) : null;
        // Resetting the time to 0 makes isDoingLoginToken false at once, which ends the 3000 ms
        // lockout as soon as the reply arrives.
        owner.lastLoginTime = 0;
        owner.callback.onLoginFinish(code, msg, wxAccount, owner.loginSource,
                owner.asMainLogin);
    }

    @Override
    public void onLogoutFinish(int errCode) {
        Logger.logInfo(TAG, "onLogoutFinish");
        owner.callback.onLogoutFinish(errCode);
    }

    @Override
    public void onRefreshTokenFinish2(int errCode, NewRefreshTokenResponse resp) {
        Logger.logInfoSafe(TAG, "onRefreshTokenFinish(errCode=%d)", errCode);
        int code = errCode;
        String msg = "";
        if (errCode == 0) {
            if (resp != null) {
                code = (int) resp.errCode;
                msg = resp.strErrMsg;
            } else {
                code = -861;
            }
        }
        WXUserAccount account = null;
        if (code == 0) {
            account = owner.buildAccount(resp.innerToken, resp.wxUserTokenInfo);
        } else if (code == 1006) {
            code = -895;
        }
        // Same reset as for login, ending the refresh lockout.
        owner.lastRefreshTime = 0;
        owner.callback.onRefreshFinish(code, msg, account);
    }


}
