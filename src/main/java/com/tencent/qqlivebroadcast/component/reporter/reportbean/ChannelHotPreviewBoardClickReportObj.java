/*
 * Report bean for "clientChannelHotPreviewBoardClick"; the channel argument is sent under the key
 * "index", and from holds ReportNameFormatter's output for fromX.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.component.reporter.utils.ReportNameFormatter;

/**
 * <p>
 * 首页-预约看板-点击
 * </p>
 */
public class ChannelHotPreviewBoardClickReportObj extends ReportBean {

    String index;
    String from;    //上报来源

    public ChannelHotPreviewBoardClickReportObj(String channel,String fromX){
        index = channel;
        from = ReportNameFormatter.trimReportName(fromX);
    }
}
