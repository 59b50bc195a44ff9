/*
 * Field-less report object; only its type marks a tap on the more button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 *  直播间更多按钮点击上报
 */
public class LivePlayerMoreBtnClickReportObj extends ReportBean{

    public LivePlayerMoreBtnClickReportObj(){
    }

}
