/*
 * A ReportBean with a single cid string, set by the constructor and never reassigned.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RemindPlayerCidListBtnExposeReportObj extends ReportBean {
    private String cid;

    public RemindPlayerCidListBtnExposeReportObj(String cid) {
        this.cid = cid;
    }
}
