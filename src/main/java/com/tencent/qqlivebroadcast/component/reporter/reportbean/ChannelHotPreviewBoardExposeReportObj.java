/*
 * Report bean for "clientChannelHotPreviewBoardExpose", sending index, pid and url as given, plus
 * a formatted source name under "from".
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.component.reporter.utils.ReportNameFormatter;

/**
 * <p>
 * 首页-预约看板-曝光
 * </p>
 */
public class ChannelHotPreviewBoardExposeReportObj extends ReportBean {

    String index;   // 第几个item
    private String pid;
    private String url;
    //上报来源
    private String from;

    public ChannelHotPreviewBoardExposeReportObj(String i,String p,String u,String fromX){
        index = i;
        pid = p;
        url = u;

        // from stores ReportNameFormatter's result, not the raw fromX argument.
        from = ReportNameFormatter.trimReportName(fromX);
    }
}
