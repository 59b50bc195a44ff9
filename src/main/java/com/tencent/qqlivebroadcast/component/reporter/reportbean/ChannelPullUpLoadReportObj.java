/*
 * Report bean for "clientChannelPullUpLoad", sending the id under the key "channnelId", spelled as
 * the field.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 首页-上拉加载
 * </p>
 */
public class ChannelPullUpLoadReportObj extends ReportBean {

    String channnelId;

    public ChannelPullUpLoadReportObj(String id){
        channnelId = id;
    }
}
