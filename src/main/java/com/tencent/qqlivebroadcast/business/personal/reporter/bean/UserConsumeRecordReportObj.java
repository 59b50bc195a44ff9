/*
 * Report bean with no fields of its own beyond those of ReportBean.
 */
package com.tencent.qqlivebroadcast.business.personal.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class UserConsumeRecordReportObj extends ReportBean
{
}
