/*
 * Field-less report object; its type alone records closing the live edit page.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播编辑页关闭上报
 */
public class LiveRecordPageCloseReportObj extends ReportBean {

    public LiveRecordPageCloseReportObj(){
    }

}
