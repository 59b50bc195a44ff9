/*
 * Report bean with one public entrance field. The four FROM constants give its expected values, 0
 * to 3.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class UserNameAuthorReportObj extends ReportBean {
    public static final int FROM_TYPE_SETTING = 0;
    public static final int FROM_YTPE_PERSON = 1;
    public static final int FROM_YTPE_HOME = 2;
    public static final int FROM_TYPE_LIVEFINISH = 3;

    public int entrance;

    /**
     * The entrance is stored without being checked against those constants.
     */
    public UserNameAuthorReportObj(int entrance) {
        this.entrance = entrance;
    }
}
