/*
 * Report bean for "clientAttentActorClick", sending the button type as "type" and the pid, which
 * Gson omits when null.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 关注主播-关注/取消关注点击
 * </p>
 */
public class AttentActorClickReportObj extends ReportBean {

    private int type; // 类型
    // [int]
    private String pid; // 事件的PID
    // [String]

    public AttentActorClickReportObj(int btnType,String _pid) {
        type = btnType;
        pid =_pid;
    }
}
