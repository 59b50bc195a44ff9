/*
 * Forwards each login error it receives, with channel, stage, step, code and message, unchanged to
 * LoginReporter.reportLogin.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import com.tencent.common.account.callback.LoginErrorCallback;
import com.tencent.qqlivebroadcast.member.login.reporter.LoginReporter;

public class LoginReportListener implements LoginErrorCallback {
    @Override
    public void onError(String channel, int stageType, String stepName, int code, String msg) {
        LoginReporter.reportLogin(channel, stageType, stepName, code, msg);
    }
}
