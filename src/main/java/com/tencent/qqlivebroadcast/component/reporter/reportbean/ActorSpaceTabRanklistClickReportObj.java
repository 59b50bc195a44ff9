package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 主播空间-用户点击排行榜tab
 * </p>
 */
public class ActorSpaceTabRanklistClickReportObj extends ReportBean {

}
