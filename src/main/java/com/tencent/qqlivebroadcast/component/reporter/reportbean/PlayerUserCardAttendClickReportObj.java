/*
 * A ReportBean holding a pid and an anchorVuid, both set once by the constructor and stored as
 * given, null included.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PlayerUserCardAttendClickReportObj extends ReportBean {
    private String pid;
    private String anchorVuid;

    public PlayerUserCardAttendClickReportObj(String pid, String anchorVuid) {
        this.pid = pid;
        this.anchorVuid = anchorVuid;
    }
}
