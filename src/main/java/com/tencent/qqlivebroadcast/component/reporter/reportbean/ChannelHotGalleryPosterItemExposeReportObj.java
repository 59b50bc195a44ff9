/*
 * Report bean for "clientChannelHotGalleryPosterItemExpose"; index, pid and url are sent as given,
 * while the source name is formatted first.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.component.reporter.utils.ReportNameFormatter;

/**
 * <p>
 * 首页热播频道-海报项曝光
 * </p>
 */
public class ChannelHotGalleryPosterItemExposeReportObj extends ReportBean {

    private String index;
    private String pid;
    private String url;
    //上报来源
    private String from;

    public ChannelHotGalleryPosterItemExposeReportObj(String i, String p,
            String u, String fromX) {
        index = i;
        pid = p;
        url = u;

        // Only from passes through ReportNameFormatter before storage, so its JSON value is the
        // formatter's output, not fromX.
        from = ReportNameFormatter.trimReportName(fromX);
    }
}
