/*
 * Report bean carrying one integer location-selection type. The field is declared after the
 * constructor, but it is set only there and read through its getter.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class LocationSelectTypeReportObj extends ReportBean {

    /**上报参数*/
    public LocationSelectTypeReportObj(int iLocationSelectType) {
        this.iLocationSelectType = iLocationSelectType;
    }
    private int iLocationSelectType;

    public int getiLocationSelectType() {
        return iLocationSelectType;
    }
}
