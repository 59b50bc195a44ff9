/*
 * Report bean for "clientColumnShow", sending the column type and title as JSON keys "type" and
 * "title" when a column is shown.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 栏目列表中栏目展现
 * </p>
 */
public class ColumnShowReportObj extends ReportBean {

    private int type; // 栏目类型
    // [int]
    private String title; // 栏目名称
    // [String]

    public ColumnShowReportObj(int t,String ti) {
        type = t;
        title = ti;
    }
}
