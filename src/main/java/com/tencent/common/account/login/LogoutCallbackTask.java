/*
 * Main-thread task posted by LoginModel.logout(int) that reports code 0 to the model's listener.
 */
package com.tencent.common.account.login;

class LogoutCallbackTask implements Runnable {
    final LoginModel loginModel;

    LogoutCallbackTask(LoginModel loginModel) {
        this.loginModel = loginModel;
    }

    @Override
    public void run() {
        loginModel.listener.onLogoutFinish(0);
    }
}
