/*
 * Base for report beans whose event names start with "server" instead of "client";
 * ReportBean.report() still builds the rest of the name and the JSON payload.
 */
package com.tencent.qqlivebroadcast.component.reporter.bean;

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
    protected String eventPrefix() {
        // TopicItemClickReportObj becomes serverTopicItemClick.
        return REPORT_EVENT_PREFIX;
    }

}
