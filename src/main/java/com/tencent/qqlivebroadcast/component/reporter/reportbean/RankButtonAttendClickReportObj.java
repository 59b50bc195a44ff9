/*
 * An empty ReportBean subclass declaring no fields, constructors or methods.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RankButtonAttendClickReportObj extends ReportBean {
}
