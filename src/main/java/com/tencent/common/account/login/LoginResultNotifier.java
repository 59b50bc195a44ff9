/*
 * Carries a login result from LoginModel's network callback to the main thread, where run passes
 * the captured code and response to the model's current listener.
 */
package com.tencent.common.account.login;

import com.tencent.common.account.protocol.NewLoginResponse;

class LoginResultNotifier implements Runnable {
    final LoginModel loginModel;
    final int errCode;
    final NewLoginResponse response;

    LoginResultNotifier(LoginModel loginModel, int errCode,
            NewLoginResponse response) {
        this.loginModel = loginModel;
        this.errCode = errCode;
        this.response = response;
    }

    @Override
    public void run() {
        loginModel.listener.onLoginFinish2(errCode, response);
    }
}
