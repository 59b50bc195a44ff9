/*
 * Field-less report object; its type alone records exposure of the ranked-match entry.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 个人页排位赛入口曝光
 */
public class PersonMainMatchExposeReportObj extends ReportBean {

    public PersonMainMatchExposeReportObj(){
    }

}
