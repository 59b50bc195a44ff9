/*
 * Holds the video id and volume level for the volume-set report. Both values are fixed at
 * construction, and there are no setters.
 */
package com.tencent.qqlivebroadcast.business.remind.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RemindVolSetReportObj extends ReportBean {

    private String sVid;
    private int iVol;

    public RemindVolSetReportObj(String vid, int volume) {
        sVid = vid;
        iVol = volume;
    }

    public String getVid() {
        return sVid;
    }

    public int getVol() {
        return iVol;
    }
}
