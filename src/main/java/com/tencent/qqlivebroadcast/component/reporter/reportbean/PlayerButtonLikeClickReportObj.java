/*
 * Report object for a like click, holding the from code, the pid and likeNum exactly as passed.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 点赞按钮点击
 */
public class PlayerButtonLikeClickReportObj extends ReportBean {

    private int from;
    private String pid;
    private int likeNum;

    public PlayerButtonLikeClickReportObj(int from, String pid, int likeNum) {
        this.from = from;
        this.pid = pid;
        this.likeNum = likeNum;
    }
}
