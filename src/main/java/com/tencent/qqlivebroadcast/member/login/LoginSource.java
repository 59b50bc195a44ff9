/*
 * Login origins, each with a numeric code that LoginRequester sends as the request's from field, a
 * label that toString returns, and an autoLogin flag.
 */
package com.tencent.qqlivebroadcast.member.login;

public enum LoginSource {
    TENCENTLIVE(77, "企鹅直播登录", false),
    AUTO_LOGIN_REFRESHS_ESSION(100, "自动登录", true),
    AUTO_LOGIN_QQ_UPDATE(101, "老版本升级只有QQ", true);
    
    private final boolean autoLogin;
    private final int code;
    private final String label;

    LoginSource(int code, String label, boolean isAutoLogin) {
        this.code = code;
        this.label = label;
        this.autoLogin = isAutoLogin;
    }

    public final int getCode() {
        return this.code;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return this.label;
    }
}
