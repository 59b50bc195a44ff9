/*
 * Report object holding a pid and whether gesture screen clearing was turned on or off.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 播放器手势清屏的打开/关闭操作，统计是否打开
 */
public class PlayerGestureClearScreenReportObj extends ReportBean {

    private String pid;
    private int isOpen;

    public PlayerGestureClearScreenReportObj(String pid, boolean isOpen) {
        this.pid = pid;
        // Stored as an int: true becomes 1, false becomes 0.
        this.isOpen = isOpen ? 1 : 0;
    }

}
