package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * Report payload of the mute switch: 1 when muted, 0 when not.
 */
public class MuteUnMuteReportObj extends ReportBean {

    private int iIsMute;

    public MuteUnMuteReportObj(int iIsMute) {
        this.iIsMute = iIsMute;
    }

    public int getIsMute() {
        return iIsMute;
    }
}
