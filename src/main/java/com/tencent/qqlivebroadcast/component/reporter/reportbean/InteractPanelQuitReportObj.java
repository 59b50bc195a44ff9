/*
 * Report object holding pid, type and id for a panel quit event; the constructor stores them, then
 * writes them to the debug log.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 互动面板退出上报
 */
public class InteractPanelQuitReportObj extends ReportBean {

    private String pid;
    private int type;
    private String id;

    public InteractPanelQuitReportObj(String pid, int type, String id){
        this.pid = pid;
        this.type = type;
        this.id = id;
        Logger.logDebug("InteractPanelQuitReportObj", "pid=" + pid + ",type=" + type + ",id=" + id);
    }
}
