package com.tencent.qqlivebroadcast.component.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

/**
 * 服务端上报对象
 */
public class ServerReportObj extends ReportBean {

    /**
     * 上报事件前缀
     */
    public static final String REPORT_EVENT_PREFIX = "server";
    /**
     * 上报事件后缀<br/>
     * 上报事件名为类名去除该后缀后剩下的部分
     */
    public static final String REPORT_OBJ_SUFFIX = "ReportObj";

    @Override
    public void report() {
        // Named with this class's prefix: TopicItemClickReportObj becomes serverTopicItemClick.
        String eventId = REPORT_EVENT_PREFIX + this.getClass().getSimpleName();
        eventId = eventId.replace(REPORT_OBJ_SUFFIX, "");
        ReportManager.reportJsonEvent(eventId, this.toJson());
    }

}
