package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 主播比赛-排行榜中用户点击人气TAB
 * </p>
 */
public class ActorMatchPopularityClickReportObj extends ReportBean {

}
