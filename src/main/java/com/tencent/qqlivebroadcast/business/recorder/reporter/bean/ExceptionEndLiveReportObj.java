/*
 * Report bean holding a single exception-end reason string, fixed at construction and exposed only
 * through its getter.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class ExceptionEndLiveReportObj extends ReportBean{
    /**
     * 异常结束原因
     */
    private String sExceptionReason;

    public String getsExceptionReason() {
        return sExceptionReason;
    }

    /**
     * Stores the reason exactly as passed, with no check.
     */
    public ExceptionEndLiveReportObj(String sExceptionReason) {
        this.sExceptionReason = sExceptionReason;
    }
}
