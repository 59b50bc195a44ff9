/*
 * Report bean holding one skin-smoothing flag as an int rather than a boolean, so isOn() returns
 * the stored number.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SkinSmoothReportObj extends ReportBean {

    public SkinSmoothReportObj(int isOn) {
        this.isOn = isOn;
    }

    public int isOn() {
        return isOn;
    }

    private int isOn;
}
