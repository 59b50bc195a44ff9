/*
 * Receives login results and logout notices from LoginRequester, delivered on the main looper.
 */
package com.tencent.qqlivebroadcast.member.login;

import com.tencent.qqlivebroadcast.component.protocol.login.NewLoginResponse;

public interface LoginResultCallback {
    void onLogout();

    void onLoginResult(int errCode, NewLoginResponse response);
}
