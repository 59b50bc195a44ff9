/*
 * Carries a login result code and response to the main thread, where it calls the owner's
 * callback. The callback field is read when this runs, so it must be non-null at that point.
 */
package com.tencent.qqlivebroadcast.member.login;

import com.tencent.qqlivebroadcast.component.protocol.login.NewLoginResponse;

final class LoginResultRunnable implements Runnable {
    final int errCode;
    final LoginRequester owner;
    final NewLoginResponse response;

    LoginResultRunnable(LoginRequester loginRequester, int e, NewLoginResponse r) {
        this.owner = loginRequester;
        this.errCode = e;
        this.response = r;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.callback.onLoginResult(this.errCode, this.response);
    }
}
