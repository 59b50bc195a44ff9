/*
 * A ReportBean holding a cid string and an isOpen flag, which it keeps as an int, not a boolean.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RemindPlayerOpenCidListBtnClickReportObj extends ReportBean {
    private String cid;
    private int isOpen;

    public RemindPlayerOpenCidListBtnClickReportObj(String cid, boolean isOpen) {
        this.cid = cid;
        // true becomes 1 and false becomes 0, so isOpen only ever holds those two values.
        this.isOpen = isOpen ? 1 : 0;
    }
}
