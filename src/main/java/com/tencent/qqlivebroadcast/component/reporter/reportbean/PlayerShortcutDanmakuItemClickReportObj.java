/*
 * A ReportBean carrying one content string, fixed at construction because the class offers no
 * setter.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PlayerShortcutDanmakuItemClickReportObj extends ReportBean {
    private String content;

    public PlayerShortcutDanmakuItemClickReportObj(String content) {
        this.content = content;
    }
}
