/*
 * Report object for a personal-page button click, identified by a type string rather than a
 * number.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 个人页按钮点击
 */
public class PersonMainBtnClickReportObj extends ReportBean {
    private String type;

    public PersonMainBtnClickReportObj(String type){
        this.type = type;
    }

}
