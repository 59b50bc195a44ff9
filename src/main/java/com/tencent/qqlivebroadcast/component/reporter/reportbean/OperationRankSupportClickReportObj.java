/*
 * Report object for a support click on a rank, holding the vuid and rankIndex as passed, with no
 * range check.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class OperationRankSupportClickReportObj extends ReportBean {

    private String vuid;
    private int rankIndex;

    public OperationRankSupportClickReportObj(String vuid, int rankIndex){
        this.vuid = vuid;
        this.rankIndex = rankIndex;
    }
}
