/*
 * Builds one LoginCallbackHandler and gives that same instance to LoginManager, LiveLoginManager
 * and the two WX managers as their listener or callback. It then sets a LoginReportListener as
 * LoginManager's error reporter. Login events reach this package only through these registrations.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import com.tencent.common.account.LiveLoginManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.WXLiveLoginManager;
import com.tencent.common.account.WXLoginManager;

public class LoginListenerRegistry {
    public static void register() {
        LoginCallbackHandler callback = new LoginCallbackHandler();
        LoginManager.getInstance().setListener(callback);
        LiveLoginManager.getInstance().setListener(callback);
        WXLiveLoginManager.getInstance().setAccountListener(callback);
        WXLoginManager.getInstance().setAuthCallback(callback);
        LoginReportListener loginReportListener = new LoginReportListener();
        LoginManager.getInstance().setReporter(loginReportListener);
    }
}
