/*
 * Report object for a click inside an interaction panel, holding select, pid, type and id, and
 * writing all four to the debug log when built.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 互动面板子项点击数据上报
 */
public class InteractPanelClickReportObj extends ReportBean {

    private int select;
    private String pid;
    private int type;
    private String id;

    public InteractPanelClickReportObj(int select, String pid, int type, String id){
        this.select = select;
        this.pid = pid;
        this.type = type;
        this.id = id;
        // The log reads the parameters, not the fields; both hold the same values at this point.
        Logger.logDebug("InteractPanelClickReportObj", "select=" + select + ",pid=" + pid + ",type=" + type + ",id=" + id);
    }
}
