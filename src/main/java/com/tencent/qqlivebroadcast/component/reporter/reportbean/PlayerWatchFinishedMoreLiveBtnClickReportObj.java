/*
 * A ReportBean storing an int from and a pid string, set by the constructor with no checks and no
 * later setters.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PlayerWatchFinishedMoreLiveBtnClickReportObj extends ReportBean {
    private int from;
    private String pid;

    public PlayerWatchFinishedMoreLiveBtnClickReportObj(int from, String pid) {
        this.from = from;
        this.pid = pid;
    }
}
