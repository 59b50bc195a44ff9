package com.tencent.qqlivebroadcast.member.login.reporter;

import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.member.login.reporter.bean.LoginReportObj;

public class LoginReporter {
    public LoginReporter() {
    }

    /**
     * 上报登录数据
     * @param loginType 登录类型
     * @param actionCode 动作码
     * @param uin 用户账号
     * @param errCode 登录错误码
     * @param errMsg 登录错误信息
     */
    public static final void reportLogin(String loginType, int actionCode, String uin,
                                         int errCode, String errMsg) {
        // Builds the report bean and sends it as one JSON event under the fixed name
        // "event_login". Each call sends one event.
        LoginReportObj obj = new LoginReportObj(loginType, actionCode, uin,
                errCode, errMsg);
        ReportManager.reportJsonEvent("event_login", obj.toJson());
    }
}
