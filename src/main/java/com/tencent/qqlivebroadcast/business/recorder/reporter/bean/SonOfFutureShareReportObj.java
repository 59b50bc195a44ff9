/*
 * Report bean recording where a share began and which channel it went to. The constructor maps a
 * Sharer.SharePlatform value onto a local channel code in shareTo and stores the entrance number
 * unchanged. Both are public fields.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter.bean;

import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class SonOfFutureShareReportObj extends ReportBean {
    //入口
    public static final int TYPE_SHARE_FROM_ACTOR_PAGER = 0;
    public static final int TYPE_SHARE_FROM_ACTOR_ZONE = 1;
    public static final int TYPE_SHARE_FROM_ACTOR_RANK = 2;

    //目的渠道
    private static final int TYPE_SHARE_TO_WECHAT_FRIEND = 0;
    private static final int TYPE_SHARE_TO_WECHAT_CIRCLE = 1;
    private static final int TYPE_SHARE_TO_QQ_FRIEND = 2;
    private static final int TYPE_SHARE_TO_QQ_ZONE = 3;
    private static final int TYPE_SHARE_TO_SINA_WEBO = 4;

    public int shareTo;
    public int entrance;

    public SonOfFutureShareReportObj(int entrance, Sharer.SharePlatform platform) {
        // Switching on a null platform throws NullPointerException before either field is set.
        switch (platform) {
            case WEI_XIN:
                shareTo = TYPE_SHARE_TO_WECHAT_FRIEND;
                break;
            case WEI_XIN_CIRCLE:
                shareTo = TYPE_SHARE_TO_WECHAT_CIRCLE;
                break;
            case QQ_FRIEND:
                shareTo = TYPE_SHARE_TO_QQ_FRIEND;
                break;
            case QQ_ZONE:
                shareTo = TYPE_SHARE_TO_QQ_ZONE;
                break;
            case SINA_WEIBO:
                shareTo = TYPE_SHARE_TO_SINA_WEBO;
                break;
            // Any platform without a case above falls back to code 0, the same as WEI_XIN.
            default:
                shareTo = TYPE_SHARE_TO_WECHAT_FRIEND;
                break;
        }

        // Entrance is not checked against the three TYPE_SHARE_FROM constants.
        this.entrance = entrance;
    }
}
