/*
 * Report bean for "clientBulletScreenForbidUser"; keys pid and userVuid carry the given ids, and
 * isForbid turns the boolean into 1 or 0, so true sends isForbid=1.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

/**
 * <p>
 * 弹幕-主播禁言/取消禁言用户
 * </p>
 */
public class BulletScreenForbidUserReportObj extends ReportBean {

    private String pid; // 直播间id
    //[String]
    private String userVuid; // 禁言用户id
    //[String]
    private int isForbid; // 主播是否禁言了该用户（1：禁言，0：取消禁言）
    //[int]

    public BulletScreenForbidUserReportObj(String roomId,String useId,boolean isForbidUser) {
        pid = roomId;
        userVuid = useId;
        isForbid = isForbidUser ? 1 : 0;
    }
}
