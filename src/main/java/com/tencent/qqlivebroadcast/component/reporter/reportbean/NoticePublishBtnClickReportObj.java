/*
 * Report object holding only the aimTo string given when a notice is published.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 通知发布按钮点击上报
 */
public class NoticePublishBtnClickReportObj extends ReportBean {

    private String aimTo;

    public NoticePublishBtnClickReportObj(String aimTo){
        this.aimTo = aimTo;
    }

}
