/*
 * Report object holding the from code and the pid for a follow tap in the player.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 播放页关注点击
 */
public class PlayerButtonAttendClickReportObj extends ReportBean {

    private String pid = "";
    private int from;

    public PlayerButtonAttendClickReportObj(int from, String pid) {
        this.from = from;
        // This always overwrites the empty default, so a null pid argument leaves pid null.
        this.pid = pid;
    }
}
