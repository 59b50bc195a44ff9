/*
 * Field-less report object; its type alone records a successful personal info change.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 个人信息修改成功 上报
 */
public class ModifyPersonInfoSucessReportObj extends ReportBean {

    public ModifyPersonInfoSucessReportObj(){
    }
}
