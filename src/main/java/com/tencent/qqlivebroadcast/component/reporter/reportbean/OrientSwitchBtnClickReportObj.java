/*
 * Field-less report object; its type alone records a tap on the orientation switch.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 横竖屏切换按钮 点击上报
 */
public class OrientSwitchBtnClickReportObj extends ReportBean{

    public OrientSwitchBtnClickReportObj(){
    }
}
