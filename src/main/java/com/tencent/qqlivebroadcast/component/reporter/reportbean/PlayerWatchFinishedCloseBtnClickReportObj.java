/*
 * A ReportBean subclass with no fields or methods beyond what it inherits.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PlayerWatchFinishedCloseBtnClickReportObj extends ReportBean {
}
