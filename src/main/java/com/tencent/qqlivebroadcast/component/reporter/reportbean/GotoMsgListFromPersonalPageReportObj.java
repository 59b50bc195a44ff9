/*
 * Field-less report object; only its type tells this event apart from the home-page one.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 从个人页进入消息列表
 */
public class GotoMsgListFromPersonalPageReportObj extends ReportBean{

    public GotoMsgListFromPersonalPageReportObj(){
    }
}
