/*
 * Report bean for "clientChannelHotOrderItemSubcribeClick", sending pid and category; the event
 * name follows the class name's spelling exactly.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 首页-预约列表项预约点击
 * </p>
 */
public class ChannelHotOrderItemSubcribeClickReportObj extends ReportBean {
    String pid;

    int category;

    public ChannelHotOrderItemSubcribeClickReportObj(String p, int c) {
        pid = p;
        category = c;
    }
}
