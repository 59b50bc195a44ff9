/*
 * Report bean for "clientBulletScreenNicknameClick", sending pid and vuid as given; Gson leaves
 * either key out of the JSON when it is null.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 弹幕评论中用户点击用户昵称
 * </p>
 */
public class BulletScreenNicknameClickReportObj extends ReportBean {

    private String pid;  //事件的PID
    // [String]
    private String vuid;
    public BulletScreenNicknameClickReportObj(String pid0,String vuid0) {
        pid = pid0;
        vuid = vuid0;
    }
}
