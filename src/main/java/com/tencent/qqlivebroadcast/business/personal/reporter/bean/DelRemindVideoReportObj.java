/*
 * Report bean for a reminder-video delete event, holding 1 when all were deleted and 0 otherwise,
 * as PersonalReporter passes it.
 */
package com.tencent.qqlivebroadcast.business.personal.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class DelRemindVideoReportObj extends ReportBean {

    public DelRemindVideoReportObj(int iIsAllDel) {
        this.iIsAllDel = iIsAllDel;
    }

    public int getiIsAllDel() {
        return iIsAllDel;
    }

    // 是否全部删除
    private int iIsAllDel;
}
