/*
 * Report object for entering the player, holding the pid and an int videoStyle exactly as passed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 进入播放器上报
 */
public class PlayerInReportObj extends ReportBean {

    private String pid;
    private int videoStyle;

    public PlayerInReportObj(String pid, int videoStyle) {
        this.pid = pid;
        this.videoStyle = videoStyle;
    }
}
