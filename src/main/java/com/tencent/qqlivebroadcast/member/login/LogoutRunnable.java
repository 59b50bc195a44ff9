/*
 * Calls onLogout on the owning LoginRequester's callback on the main thread; the callback is read
 * when this runs.
 */
package com.tencent.qqlivebroadcast.member.login;

final class LogoutRunnable implements Runnable {
    final LoginRequester owner;

    LogoutRunnable(LoginRequester requester) {
        this.owner = requester;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.callback.onLogout();
    }
}
