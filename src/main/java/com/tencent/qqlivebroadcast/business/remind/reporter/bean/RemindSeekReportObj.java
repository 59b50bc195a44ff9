/*
 * Holds the video id and seek position for the seek report. Both values are fixed at construction,
 * and there are no setters.
 */
package com.tencent.qqlivebroadcast.business.remind.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class RemindSeekReportObj extends ReportBean {

    private String sVid;
    private long lSeekPos;

    public RemindSeekReportObj(String vid, long seekPos) {
        sVid = vid;
        lSeekPos = seekPos;
    }

    public String getVid() {
        return sVid;
    }

    public long getSeekPos() {
        return lSeekPos;
    }
}
