/*
 * Field-less report object; its type alone records a tap on the apply-privilege button.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 直播编辑申请权限按钮 点击上报
 */
public class LiveRecordButtonApplyPrivilegeReportObj extends ReportBean {

    public LiveRecordButtonApplyPrivilegeReportObj(){
    }
}
