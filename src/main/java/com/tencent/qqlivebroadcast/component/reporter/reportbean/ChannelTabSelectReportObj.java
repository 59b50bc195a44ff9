/*
 * Report bean for "clientChannelTabSelect", sending the channel id and name under keys "channelId"
 * and "channelName"; null ones are left out.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 频道tab选择
 * </p>
 */
public class ChannelTabSelectReportObj extends ReportBean {

    private String channelId; // 频道id
//[String]

    private String channelName; // 频道名称
//[String]

    public ChannelTabSelectReportObj(String id,String name){
        channelId = id;
        channelName = name;
    }
}
