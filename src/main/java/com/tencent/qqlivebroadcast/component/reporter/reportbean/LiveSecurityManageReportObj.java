/*
 * Report object for a security management action, holding actor, operator and managed vuids, the
 * scene, the action code and the error code.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class LiveSecurityManageReportObj extends ReportBean {

    private String actorVuid;
    private String operatorVuid;
    private String beManagedVuid;
    private String scene;
    private int operateAction;
    private int errCode;

    /**
     * The three vuid strings share a type, so swapped arguments compile without error.
     */
    public LiveSecurityManageReportObj(String actorVuid, String operatorVuid, String beManagedVuid, String scene, int operateAction, int errCode){
        this.actorVuid = actorVuid;
        this.operatorVuid = operatorVuid;
        this.beManagedVuid = beManagedVuid;
        this.scene = scene;
        this.operateAction = operateAction;
        this.errCode = errCode;
    }
}
