/*
 * Lists login origins. Each has a numeric code, a label and an auto-login flag, and the two
 * AUTO_LOGIN entries are the only ones flagged true. The codes do not follow declaration order, so
 * the code and the ordinal cannot be swapped for each other.
 */
package com.tencent.common.account.bean;

/**
 * 登录来源
 *
 */

public enum LoginSource {
    PROPERTY_PAY(17, "代币支付", false), TOKEN_OVERDUE(28, "票据失效重新登录", false), TENCENTLIVE(77, "企鹅直播登录", false),
    AUTO_LOGIN_REFRESHS_ESSION(100, "自动登录", true),
    AUTO_LOGIN_QQ_UPDATE(101, "老版本升级只有QQ", true),
    H5(11, "HTML5登录", false);

    /**
     * 登录来源唯一标识
     */
    private final int code;

    /**
     * 登录来源对应内容
     */
    private final String label;
    /**
     * 是否自动登录
     */
    private final boolean autoLogin;


    LoginSource(int code, String label, boolean autoLogin) {
        this.code = code;
        this.label = label;
        this.autoLogin = autoLogin;
    }

    /**
     * 得到登录来源编号
     */
    public int getCode() {
        return code;
    }

    /**
     * Logging a source shows its label, not the constant name.
     */
    @Override
    public String toString() {
        return label;
    }
}
