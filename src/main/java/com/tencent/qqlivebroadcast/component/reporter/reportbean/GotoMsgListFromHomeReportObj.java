/*
 * Field-less report object; only its type marks this navigation event.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 从首页进入消息列表
 */
public class GotoMsgListFromHomeReportObj extends ReportBean{

    public GotoMsgListFromHomeReportObj(){
    }

}
