/*
 * Report object for opening or closing the present box, storing the pid and the switch state.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播间内的开关礼物宝箱点击上报
 */

public class LivePlayerPresentBoxOpenCloseClickReportObj extends ReportBean {

    private String pid;
    private int isOpen;

    public LivePlayerPresentBoxOpenCloseClickReportObj(String pid, boolean isOpen){
        this.pid = pid;
        // Stored as an int: true becomes 1, false becomes 0.
        this.isOpen = isOpen? 1: 0;
    }
}
