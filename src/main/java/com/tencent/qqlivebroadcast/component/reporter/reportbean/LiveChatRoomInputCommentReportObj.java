/*
 * Report object holding a pid and the typed comment text, both kept as passed with no trimming or
 * length limit.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 *  用户在直播页输入评论文字上报
 */
public class LiveChatRoomInputCommentReportObj extends ReportBean{
    private String pid;
    private String content;

    public LiveChatRoomInputCommentReportObj(String pid, String content){
        this.pid = pid;
        this.content = content;
    }
}
