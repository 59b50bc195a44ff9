/*
 * Field-less report object; its type alone records a notice save tap.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 通知保存按钮点击上报
 */
public class NoticeSaveBtnClickReportObj extends ReportBean {

    public NoticeSaveBtnClickReportObj(){
    }

}
