/*
 * Field-less report object; its type alone records a tap on the apply-live-privilege button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击“申请直播权限”按钮上报
 */
public class MyButtonApplyLivePriviledgeClickReportObj extends ReportBean {

    public MyButtonApplyLivePriviledgeClickReportObj(){
    }

}
