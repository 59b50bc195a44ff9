/*
 * Report bean carrying the error code of a failed upload, as sent by PersonalReporter's upload
 * error event.
 */
package com.tencent.qqlivebroadcast.business.personal.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class UploadErrorReportObj extends ReportBean {

    public UploadErrorReportObj(int iErrorCode) {
        this.iErrorCode = iErrorCode;
    }

    public int getiErrorCode() {
        return iErrorCode;
    }

    // 错误码
    private int iErrorCode;
}
