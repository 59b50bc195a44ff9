/*
 * Report bean carrying one int, the type of a user-initiated live end, set in the constructor and
 * read through getsUserEndType.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class UserEndLiveReportObj extends ReportBean{

    /**
     * 用户主动结束类型
     */
    private int sUserEndType;

    public int getsUserEndType() {
        return sUserEndType;
    }

    public UserEndLiveReportObj(int sUserEndType) {
        this.sUserEndType = sUserEndType;
    }
}
