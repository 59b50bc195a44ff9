/*
 * A ReportBean holding a single pid string, assigned once by the constructor without any
 * validation.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PollInteracionEntranceClickReportObj extends ReportBean {
    private String pid;

    public PollInteracionEntranceClickReportObj(String pid) {
        this.pid = pid;
    }
}
