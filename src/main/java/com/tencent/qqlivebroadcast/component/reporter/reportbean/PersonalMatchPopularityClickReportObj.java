/*
 * Field-less report object; its type alone records a tap to view ranked-match popularity.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 查看排位赛人气数 上报
 */
public class PersonalMatchPopularityClickReportObj extends ReportBean {

    public PersonalMatchPopularityClickReportObj(){

    }

}
