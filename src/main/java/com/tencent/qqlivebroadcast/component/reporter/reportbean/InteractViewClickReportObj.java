/*
 * Report object holding pid, type and id for an interaction item click; the constructor stores
 * them, then writes them to the debug log.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 互动项点击数据上报
 */
public class InteractViewClickReportObj extends ReportBean {

    private String pid;
    private int type;
    private String id;

    public InteractViewClickReportObj(String pid, int type, String id){
        this.pid = pid;
        this.type = type;
        this.id = id;
        Logger.logDebug("InteractViewClickReportObj", "pid=" + pid + ",type=" + type + ",id=" + id);
    }
}
