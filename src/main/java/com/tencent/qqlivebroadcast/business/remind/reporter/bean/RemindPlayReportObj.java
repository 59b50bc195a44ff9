/*
 * Holds the video id, play time and cid for the play report. The cid is stored but has no getter,
 * unlike the other two values.
 */
package com.tencent.qqlivebroadcast.business.remind.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RemindPlayReportObj extends ReportBean {

    private String sVid;
    private long lPlayTime;
    private String sCid;

    public RemindPlayReportObj(String vid, long time, String cid) {
        sVid = vid;
        lPlayTime = time;
        sCid = cid;
    }

    public String getVid() {
        return sVid;
    }

    public long getPlayTime() {
        return lPlayTime;
    }
}
