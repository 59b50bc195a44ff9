/*
 * Report object holding one int InteractiveType; the field name differs in case from the
 * parameter, so the assignment needs no this.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 曝光主播互动入口上报
 */
public class HostInteractiveExposeReportObj extends ReportBean {

    private int InteractiveType;

    public HostInteractiveExposeReportObj(int interactiveType){
        InteractiveType = interactiveType;
    }
}
