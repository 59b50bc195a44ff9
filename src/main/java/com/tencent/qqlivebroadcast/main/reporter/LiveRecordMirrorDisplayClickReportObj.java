/*
 * ReportBean subclass that holds one boolean, for whether mirror display is open, set once by the
 * constructor.
 */
package com.tencent.qqlivebroadcast.main.reporter;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class LiveRecordMirrorDisplayClickReportObj extends ReportBean {

    private boolean isMirrorDisplayOpen;

    public LiveRecordMirrorDisplayClickReportObj(boolean isMirrorDisplayOpen) {
        this.isMirrorDisplayOpen = isMirrorDisplayOpen;
    }
}
