/*
 * Field-less report object; constructing it is all that records this tab exposure.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 曝光互动tab上报
 */
public class InteractiveTabExposeReportObj extends ReportBean {

    public InteractiveTabExposeReportObj(){
    }

}
