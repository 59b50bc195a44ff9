/*
 * Receives LoginModel's login, logout and token-refresh outcomes, each delivered on the main
 * thread; login and refresh responses may be null.
 */
package com.tencent.common.account.login;

import com.tencent.common.account.protocol.NewLoginResponse;
import com.tencent.common.account.protocol.NewRefreshTokenResponse;

public interface LoginListener {
    public void onLoginFinish2(int errCode, NewLoginResponse response);
    public void onLogoutFinish(int errCode);
    public void onRefreshTokenFinish2(int errCode, NewRefreshTokenResponse response);
}
