/*
 * A ReportBean holding a cid and a vid string, both assigned once in the constructor with no
 * validation.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RemindPlayerCidListItemClickReportObj extends ReportBean {
    private String cid;
    private String vid;

    public RemindPlayerCidListItemClickReportObj(String cid, String vid) {
        this.cid = cid;
        this.vid = vid;
    }
}
