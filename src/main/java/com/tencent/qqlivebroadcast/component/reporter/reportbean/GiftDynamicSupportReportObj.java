/*
 * Report object pairing a userVuid with an actorVuid in public fields, set by the constructor and
 * open to later reassignment.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 动态礼物支持
 */
public class GiftDynamicSupportReportObj extends ReportBean {

    public String userVuid;
    public String actorVuid;

    public GiftDynamicSupportReportObj(String userVuid, String actorVuid) {
        this.userVuid = userVuid;
        this.actorVuid = actorVuid;
    }

}
