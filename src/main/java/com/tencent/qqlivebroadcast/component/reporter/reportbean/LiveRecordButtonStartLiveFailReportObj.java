/*
 * Report object for a failed live start, holding the pid and the integer error code exactly as
 * passed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class LiveRecordButtonStartLiveFailReportObj extends ReportBean {

    private String pid;
    private int errCode;

    public LiveRecordButtonStartLiveFailReportObj(String pid, int errCode){
        this.pid = pid;
        this.errCode = errCode;
    }
}
