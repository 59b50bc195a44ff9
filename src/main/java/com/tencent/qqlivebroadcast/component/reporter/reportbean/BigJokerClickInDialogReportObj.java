/*
 * Report bean for "clientBigJokerClickInDialog"; the constructor's t and isR arrive as JSON keys
 * "type" and "isRemember", both ints passed through unchanged.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 大王卡流量提醒弹框中的用户选择
 * </p>
 */
public class BigJokerClickInDialogReportObj extends ReportBean {

    private int type; // 用户点击弹框上的选项类别
    // [int]
    private int isRemember; // 是否选中记住选择
    // [int]

    public BigJokerClickInDialogReportObj(int t, int isR) {
        type = t;
        isRemember = isR;
    }
}
