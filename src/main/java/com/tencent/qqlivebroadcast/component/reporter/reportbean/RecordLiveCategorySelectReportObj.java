/*
 * A ReportBean recording an int level with a categoryName string, both fixed by the constructor
 * and never changed later.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RecordLiveCategorySelectReportObj extends ReportBean {
    private int level;
    private String categoryName;

    public RecordLiveCategorySelectReportObj(int level, String categoryName) {
        this.level = level;
        this.categoryName = categoryName;
    }
}
