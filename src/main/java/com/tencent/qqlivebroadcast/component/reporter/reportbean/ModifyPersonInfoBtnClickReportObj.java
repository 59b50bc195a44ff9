/*
 * Field-less report object; its type alone records a personal info click.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 个人信息点击 上报
 */
public class ModifyPersonInfoBtnClickReportObj extends ReportBean {
    public ModifyPersonInfoBtnClickReportObj(){
    }
}
