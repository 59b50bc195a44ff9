/*
 * Exposure event reported as "clientActorMatchExpose"; Gson sends the vuid under the key
 * "actorVuid" and drops it when null.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 主播比赛-曝光
 * </p>
 */
public class ActorMatchExposeReportObj extends ReportBean {

    private String actorVuid;
// 主播ID
    // [String]
    public ActorMatchExposeReportObj(String vuid) {
        actorVuid = vuid;
    }
}
