/*
 * Report object for opening a present box pushed by the actor, holding pid, type and id exactly as
 * the constructor receives them.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播间内主播推送的打开礼物宝箱上报
 */
public class LivePlayerPushActorPresentBoxOpenReportObj extends ReportBean {

    private String pid;
    private int type;
    private String id;


    public LivePlayerPushActorPresentBoxOpenReportObj(String pid, int type, String id){
        this.pid = pid;
        this.type = type;
        this.id = id;
    }

}
