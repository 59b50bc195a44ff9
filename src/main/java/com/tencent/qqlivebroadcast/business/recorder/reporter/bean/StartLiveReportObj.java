/*
 * Report bean for the start of a live session, holding three integers: start type, entrance and
 * start timing. The constructor sets all three, and each has its own getter.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class StartLiveReportObj extends ReportBean {

    /**上报参数*/
    private int iStartType;
    private int iEntrance;
    private int iStartTiming;

    /**
     * All three parameters are ints, so passing them in the wrong order still compiles.
     */
    public StartLiveReportObj(int iStartType, int iEntrance, int iStartTiming) {
        this.iStartType = iStartType;
        this.iEntrance = iEntrance;
        this.iStartTiming = iStartTiming;
    }

    public int getiStartType() {
        return iStartType;
    }

    public int getiEntrance() {
        return iEntrance;
    }

    public int getiStartTiming() {
        return iStartTiming;
    }
}
