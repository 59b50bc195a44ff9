/*
 * Field-less report object; its type alone records a tap to view ranked-match standings.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击查看排位赛排名 上报
 */
public class PersonalMatchRankClickReportObj extends ReportBean {

    public PersonalMatchRankClickReportObj(){
    }

}
