/*
 * Report bean for "clientClickShare", sending the share target int under the JSON key "source".
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 点击分享
 * </p>
 */
public class ClickShareReportObj extends ReportBean {

    private int source; // 分享目标
//[int]

    public ClickShareReportObj(int s){
        source = s;
    }
}
