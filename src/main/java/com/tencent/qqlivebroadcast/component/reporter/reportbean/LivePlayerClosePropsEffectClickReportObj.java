/*
 * Report object holding a pid and the on or off state of the props effect switch.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播间道具特效开关的点击事件
 */
public class LivePlayerClosePropsEffectClickReportObj extends ReportBean {

    private String pid;
    private int isOpen;

    public LivePlayerClosePropsEffectClickReportObj(String pid, boolean isOpen){
        this.pid = pid;
        // Stored as an int: true becomes 1, false becomes 0.
        this.isOpen = isOpen? 1: 0;
    }

}
