/*
 * A ReportBean holding one pid string, assigned by the constructor with no setter or check.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SubcribeButtonOrderClickReportObj extends ReportBean {
    private String pid;

    public SubcribeButtonOrderClickReportObj(String pid) {
        this.pid = pid;
    }
}
