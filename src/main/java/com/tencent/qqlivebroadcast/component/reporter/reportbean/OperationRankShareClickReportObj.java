/*
 * Report object holding one vuid for a share click on a rank, stored as passed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class OperationRankShareClickReportObj extends ReportBean {

    private String vuid;

    public OperationRankShareClickReportObj(String vuid){
        this.vuid = vuid;
    }
}
