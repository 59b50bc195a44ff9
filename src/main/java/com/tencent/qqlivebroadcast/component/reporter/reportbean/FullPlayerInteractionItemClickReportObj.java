/*
 * Records a click on an interaction item as a report object, holding the interaction type and
 * comment ID exactly as passed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点击赠言
 */
public class FullPlayerInteractionItemClickReportObj extends ReportBean{

    private int interactionType;
    private String commentID;

    public FullPlayerInteractionItemClickReportObj(int interactionType, String commentID){
        this.interactionType = interactionType;
        this.commentID = commentID;
    }

}
