/*
 * Report object holding the selected tab's numeric id and its display name, both stored as given.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * 首页Tab选中上报
 */
public class HomeTabSelectReportObj extends ReportBean {

    private int tabId;
    private String tabName;

    public HomeTabSelectReportObj(int tabId, String tabName) {
        this.tabId = tabId;
        this.tabName = tabName;
    }

}
