package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 主播空间-用户点击关注按钮
 * </p>
 */
public class ActorSpaceButtonAttendClickReportObj extends ReportBean {

}
