/*
 * Report object holding one int InteractiveType; the field name differs in case from the
 * parameter, so the assignment needs no this.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击主播互动入口上报
 */
public class HostInteractiveClickReportObj extends ReportBean {

    private int InteractiveType;

    public HostInteractiveClickReportObj(int interactiveType){
        InteractiveType = interactiveType;
    }
}
