/*
 * Records an exposure of an interaction item as a report object, holding the interaction type and
 * comment ID exactly as passed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 赠言曝光上报
 */
public class FullPlayerInteractionItemExporeReportObj extends ReportBean{

    private int interactionType;
    private String commentID;

    public FullPlayerInteractionItemExporeReportObj(int interactionType, String commentID){
        this.interactionType = interactionType;
        this.commentID = commentID;
    }

}
