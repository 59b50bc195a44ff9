/*
 * Field-less report object; constructing it is all that records this tab click.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击互动tab上报
 */
public class InteractiveTabClickReportObj extends ReportBean {

    public InteractiveTabClickReportObj() {
    }
}
