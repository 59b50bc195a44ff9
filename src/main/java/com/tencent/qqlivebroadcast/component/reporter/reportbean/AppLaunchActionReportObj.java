/*
 * Report bean for event "clientAppLaunchAction"; both primitive fields, action and appStartTime,
 * always appear in the JSON, even when 0.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 应用启动行为
 * </p>
 */
public class AppLaunchActionReportObj extends ReportBean {

    private int action; // 行为符
    // [int]
    private long appStartTime;// 启动时间
    // [long]

    public AppLaunchActionReportObj(int a, long t) {
        action = a;
        appStartTime = t;
    }
}
