/*
 * Field-less report object; it records that a title was typed but carries no text.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播编辑输入标题  上报
 */
public class LiveRecordTextViewInputTitleReportObj extends ReportBean {

    public LiveRecordTextViewInputTitleReportObj(){
    }
}
