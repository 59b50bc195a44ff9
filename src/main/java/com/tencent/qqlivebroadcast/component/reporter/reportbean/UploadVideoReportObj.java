/*
 * A ReportBean keeping one duration as text: the long given to the constructor passes through
 * String.valueOf, so 1500 is stored as "1500".
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class UploadVideoReportObj extends ReportBean {
    private String duration;

    public UploadVideoReportObj(long duration) {
        this.duration = String.valueOf(duration);
    }
}
