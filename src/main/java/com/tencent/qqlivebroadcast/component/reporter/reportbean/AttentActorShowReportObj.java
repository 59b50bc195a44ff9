/*
 * Report bean for "clientAttentActorShow"; the constructor's btnType, actorTyp and actorId
 * arguments are sent under the JSON keys "type", "actorType" and "id".
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 主播名字处关注图标-展现
 * </p>
 */
public class AttentActorShowReportObj extends ReportBean {

    private int type; // 类型
    // [int]
    private int actorType; // 主播类型
    // [int]
    private String id; // 主播id
    // [String]

    public AttentActorShowReportObj(int btnType,int actorTyp,String actorId) {
        type = btnType;
        actorType =actorTyp;
        id=actorId;
    }
}
