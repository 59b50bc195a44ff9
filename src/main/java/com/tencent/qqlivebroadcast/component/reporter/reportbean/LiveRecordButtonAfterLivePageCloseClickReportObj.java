/*
 * Field-less report object; its type alone records a close tap on the end-of-live page.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播结束页关闭按钮点击上报
 */
public class LiveRecordButtonAfterLivePageCloseClickReportObj extends ReportBean {

    public LiveRecordButtonAfterLivePageCloseClickReportObj(){
    }

}
