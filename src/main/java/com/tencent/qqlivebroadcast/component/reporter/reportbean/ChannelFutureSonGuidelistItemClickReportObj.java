/*
 * Report bean for "clientChannelFutureSonGuidelistItemClick", whose only JSON key is "title",
 * omitted when the title is null.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 首页-即将开播子列表项点击
 * </p>
 */
public class ChannelFutureSonGuidelistItemClickReportObj extends ReportBean {

    private String title;

    public ChannelFutureSonGuidelistItemClickReportObj(String t){
        title = t;
    }
}
