/*
 * Report bean for "clientBulletScreenViewOpenCommentInput"; from and pid pass through, and the
 * isOpen0 flag is sent as isOpen, 1 for true and 0 otherwise.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 弹幕-打开/关闭评论输入框
 * </p>
 */
public class BulletScreenViewOpenCommentInputReportObj extends ReportBean {

    private int from;  //来源
    // [int]
    private String pid;  //事件的PID
    // [String]
    private int isOpen;
    public BulletScreenViewOpenCommentInputReportObj(int from,String pid0,boolean isOpen0) {
        this.from = from;
        pid = pid0;
        isOpen = isOpen0 ? 1 : 0;
    }
}
