/*
 * A ReportBean holding one slideType string, stored exactly as the constructor receives it, null
 * included.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class VideoSlideReportObj extends ReportBean {
    private String slideType;

    public VideoSlideReportObj(String slideType) {
        this.slideType = slideType;
    }
}
