/*
 * Field-less report object; its type alone records exposure of the orientation switch.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 横竖屏切换按钮 曝光上报
 */
public class OrientSwitchExposeReportObj extends ReportBean{

    public OrientSwitchExposeReportObj(){
    }
}
