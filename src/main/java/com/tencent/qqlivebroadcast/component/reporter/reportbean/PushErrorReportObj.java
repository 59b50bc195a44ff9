/*
 * A ReportBean holding five int codes, all set by one constructor with no setters afterwards.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PushErrorReportObj extends ReportBean {
    private int iAccType;
    private int iAccCmd;
    private int iPushType;
    private int iAccRetCode;
    private int iSvrRetCode;

    /**
     * All five parameters are int, so swapping two positions still compiles; callers must follow
     * the declared order.
     */
    public PushErrorReportObj(int iAccType, int iAccCmd, int iPushType,int iAccRetCode,int iSvrRetCode) {
        this.iAccType = iAccType;
        this.iAccCmd = iAccCmd;
        this.iPushType = iPushType;
        this.iAccRetCode = iAccRetCode;
        this.iSvrRetCode = iSvrRetCode;
    }
}
