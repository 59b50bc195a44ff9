/*
 * Declares the four settings entries whose clicks can be named when a settings click is reported.
 */
package com.tencent.qqlivebroadcast.business.personal.reporter;

/**
 * <p/>
 * 个人中心的埋点士
 */
public final class PersonalReporterWrapper {

    /**
     * 
     * 设置点击上报
     */
    public enum SettingItem {
        FEED_BACK,
        USER_AGREEMENT,
        CHECK_UPDATE,
        LOGOUT
    }

}
