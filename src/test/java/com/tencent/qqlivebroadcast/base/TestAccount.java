package com.tencent.qqlivebroadcast.base;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.WXUserAccount;

/**
 * The sign-in most tests start from: user 1234's WeChat account, kept as the app keeps it after a
 * login.
 */
public final class TestAccount {
    private TestAccount() {
    }

    public static void keepWeChatLogin() {
        WXUserAccount account = new WXUserAccount();
        account.setOpenId("openid-1");
        account.setAccessToken("access-1");
        account.setRefreshToken("refresh-1");
        account.setInnerVuid("1234");
        account.setInnerVsession("session-1");
        LoginSpConfig.getInstance().saveWXUserAccount(account);
    }
}
