/*
 * Field-less report object; its type alone records a tap on the change-account button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播编辑切换账号按钮 点击上报
 */
public class LiveRecordButtonChangeAccountReportObj extends ReportBean {

    public LiveRecordButtonChangeAccountReportObj(){
    }
}
