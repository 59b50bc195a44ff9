/*
 * Carries a refresh result, explicit or background, to the main thread, where run hands the
 * captured code and possibly null response to the model's current listener.
 */
package com.tencent.common.account.login;

import com.tencent.common.account.protocol.NewRefreshTokenResponse;

class RefreshResultNotifier implements Runnable {
    final LoginModel refreshModel;
    final int errCode;
    final NewRefreshTokenResponse response;

    RefreshResultNotifier(LoginModel model, int errCode,
            NewRefreshTokenResponse response) {
        this.refreshModel = model;
        this.errCode = errCode;
        this.response = response;
    }

    @Override
    public void run() {
        refreshModel.listener.onRefreshTokenFinish2(errCode, response);
    }
}
