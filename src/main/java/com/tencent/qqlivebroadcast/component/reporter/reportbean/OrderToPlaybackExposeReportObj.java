/*
 * Report object holding one vuid for this exposure event, stored as passed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class OrderToPlaybackExposeReportObj extends ReportBean {

    private String vuid;

    public OrderToPlaybackExposeReportObj(String vuid){
        this.vuid = vuid;
    }
}
