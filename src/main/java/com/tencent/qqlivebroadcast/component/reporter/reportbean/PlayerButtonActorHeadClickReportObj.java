/*
 * Report object holding the from code and the pid for a tap into the actor's page.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击进入主播的个人主页
 */
public class PlayerButtonActorHeadClickReportObj extends ReportBean {

    private String pid = "";
    private int from;

    public PlayerButtonActorHeadClickReportObj(int from, String pid) {
        this.from = from;
        // This always overwrites the empty default, so a null pid argument leaves pid null.
        this.pid = pid;
    }
}
