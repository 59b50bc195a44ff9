/*
 * Report bean for "clientColumnClick", sending the column type and title as JSON keys "type" and
 * "title".
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 栏目列表中用户点击栏目
 * </p>
 */
public class ColumnClickReportObj extends ReportBean {

    private int type; // 栏目类型
    // [int]
    private String title; // 栏目名称
    // [String]

    public ColumnClickReportObj(int t,String ti) {
        type = t;
        title = ti;
    }
}
