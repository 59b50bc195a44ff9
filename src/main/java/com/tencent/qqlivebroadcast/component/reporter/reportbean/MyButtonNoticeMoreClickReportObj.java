/*
 * Field-less report object; its type alone records a tap on the notice more button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 通知“查看更多”按钮点击上报
 */
public class MyButtonNoticeMoreClickReportObj extends ReportBean {

    public MyButtonNoticeMoreClickReportObj(){
    }

}
