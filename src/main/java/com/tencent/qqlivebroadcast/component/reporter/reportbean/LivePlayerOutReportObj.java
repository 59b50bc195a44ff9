/*
 * Report object holding only the pid of the live or replay page being closed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 *  直播或回看页面关闭上报
 */
public class LivePlayerOutReportObj extends ReportBean{

    private String pid;

    public LivePlayerOutReportObj(String pid){
        this.pid = pid;
    }

}
