/*
 * A ReportBean storing a single requestType string, given at construction and not changeable
 * afterwards.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class TickRankButtonClickReportObj extends ReportBean {
    private String requestType;

    public TickRankButtonClickReportObj(String requestType) {
        this.requestType = requestType;
    }
}
