/*
 * Report bean for "clientChannelPullDownRefresh"; the JSON key is spelled "channnelId" as the
 * field is, so renaming the field changes it.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 首页-下拉刷新
 * </p>
 */
public class ChannelPullDownRefreshReportObj extends ReportBean {

    String channnelId;

    public ChannelPullDownRefreshReportObj(String id){
        channnelId = id;
    }
}
