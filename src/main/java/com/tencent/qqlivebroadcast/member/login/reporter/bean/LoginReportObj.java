package com.tencent.qqlivebroadcast.member.login.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 登录数据上报实体对象
 */
public class LoginReportObj extends ReportBean {
    /**
     * These fields are set only in the constructor, and this class has no setters. Null strings
     * and any int values are stored as passed, with no checks or defaults.
     */
    private String sLoginType;
    private int iActionCode;
    private String sUin;
    private int iErrCode;
    private String sErrMsg;

    /**
     * 初始化登录数据上报实体对象
     * @param loginType 登录类型
     * @param actionCode action code
     * @param uin 用户id
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public LoginReportObj(String loginType, int actionCode, String uin,
                          int errCode, String errMsg) {
        this.sLoginType = loginType;
        this.iActionCode = actionCode;
        this.sUin = uin;
        this.iErrCode = errCode;
        this.sErrMsg = errMsg;
    }

    /**
     * 获取登录类型
     * @return 登录类型
     */
    public String getLoginType() {
        return sLoginType;
    }

    /**
     * 获取用户账号标识
     * @return 用户账号标识
     */
    public String getUin() {
        return sUin;
    }

    /**
     * 获取错误码
     * @return 错误码
     */
    public int getErrCode() {
        return iErrCode;
    }

    /**
     * 获取错误信息
     * @return 错误信息
     */
    public String getErrMsg() {
        return sErrMsg;
    }

    /**
     * 获取动作码
     * @return 动作码
     */
    public int getActionCode() {
        return iActionCode;
    }
}
