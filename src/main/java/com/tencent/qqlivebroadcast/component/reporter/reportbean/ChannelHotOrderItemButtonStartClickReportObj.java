/*
 * Report bean for "clientChannelHotOrderItemButtonStartClick"; Gson serializes the package-private
 * pid field just like a private one.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 首页-预约列表项的开始按钮点击
 * </p>
 */
public class ChannelHotOrderItemButtonStartClickReportObj extends ReportBean {
    String pid;// （预约列表项pid）

    public ChannelHotOrderItemButtonStartClickReportObj(String p) {
        pid = p;
    }
}
