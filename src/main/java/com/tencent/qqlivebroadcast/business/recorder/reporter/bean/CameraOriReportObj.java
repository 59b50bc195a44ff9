/*
 * Report bean carrying one integer camera-orientation flag, set only by the constructor and read
 * back through getIsFront.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class CameraOriReportObj extends ReportBean {

    /**上报参数*/
    private int iIsFront;

    public int getIsFront() {
        return iIsFront;
    }

    public CameraOriReportObj(int iIsFront) {
        this.iIsFront = iIsFront;
    }
}
