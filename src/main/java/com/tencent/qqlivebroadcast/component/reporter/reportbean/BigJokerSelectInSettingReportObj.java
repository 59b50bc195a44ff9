/*
 * Report bean for "clientBigJokerSelectInSetting", sending the caller's int unchanged under the
 * JSON key "type".
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 用户在设置页面上对大王卡流量提醒的选择上报
 * </p>
 */
public class BigJokerSelectInSettingReportObj extends ReportBean {

    private int type; // 用户的选择
    // [int]

    public BigJokerSelectInSettingReportObj(int t) {
        type = t;
    }
}
