/*
 * Report object carrying a single vuid string in a public field that callers may reassign after
 * construction.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 动态礼物个人
 */
public class GiftDynamicPersonReportObj extends ReportBean {
    public String vuid;

    public GiftDynamicPersonReportObj(String vuid) {
        this.vuid = vuid;
    }

}
