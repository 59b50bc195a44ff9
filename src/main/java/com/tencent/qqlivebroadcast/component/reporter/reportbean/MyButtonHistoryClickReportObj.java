/*
 * Field-less report object; its type alone records a tap on the history button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 历史记录按钮点击上报
 */
public class MyButtonHistoryClickReportObj extends ReportBean {

    public MyButtonHistoryClickReportObj(){
    }

}
