/*
 * Receives authentication outcomes; LoginStatusListener calls one of these per finished check.
 */
package com.tencent.qqlivebroadcast.member.login;

public interface LoginCallback {
    void onLoggedIn(String str);

    void onLoginFailed();

    void onNotLoggedIn();
}
