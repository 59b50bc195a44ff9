/*
 * Field-less report object; its type alone records a tap on the rank button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击“榜单”按钮上报
 */
public class MyButtonRankClickReportObj extends ReportBean {

    public MyButtonRankClickReportObj() {

    }
}
