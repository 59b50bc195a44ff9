/*
 * Field-less report object; its type alone records a personal-page exposure.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 个人页曝光
 */

public class PersonMainExposeReportObj extends ReportBean {

    public PersonMainExposeReportObj(){
    }
}
