package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 主播比赛-点击查看排行榜
 * </p>
 */
public class ActorMatchRankClickReportObj extends ReportBean {

}
