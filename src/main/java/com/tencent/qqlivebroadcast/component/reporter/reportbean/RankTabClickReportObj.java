/*
 * A ReportBean holding a channelId and channelName pair, set together by the constructor and
 * stored unchanged, with no setters.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RankTabClickReportObj extends ReportBean {
    private String channelId;
    private String channelName;

    public RankTabClickReportObj(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
