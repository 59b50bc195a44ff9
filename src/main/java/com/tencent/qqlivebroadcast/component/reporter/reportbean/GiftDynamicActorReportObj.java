/*
 * Report object pairing a userVuid with an actorVuid; both fields are public, so callers can
 * change them after construction.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 动态礼物主播
 */
public class GiftDynamicActorReportObj extends ReportBean {
    public String userVuid;
    public String actorVuid;

    public GiftDynamicActorReportObj(String userVuid, String actorVuid) {
        this.userVuid = userVuid;
        this.actorVuid = actorVuid;
    }

}
