package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 主播空间-用户点击提醒tab
 * </p>
 */
public class ActorSpaceTabRemindClickReportObj extends ReportBean {

}
