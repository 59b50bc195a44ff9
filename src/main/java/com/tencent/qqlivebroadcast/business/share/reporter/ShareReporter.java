/*
 * Turns one share choice into an analytics event: each selected platform sets its flag to 1 on a
 * ShareReportObj built from the scene and video id, and the bean's JSON is sent under the event
 * name event_share_video.
 */
package com.tencent.qqlivebroadcast.business.share.reporter;

import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.reporter.bean.ShareReportObj;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

import java.util.List;

public class ShareReporter {

    /**
     * 分享上报
     * 
     * @param shareScene 分享场景
     * @param videoId 视频id
     * @param platforms 选择平台类型
     */
    public static void report(ShareScene shareScene, String videoId, List<SharePlatform> platforms) {
        ShareReportObj shareObj = new ShareReportObj(shareScene, videoId);
        // Platforms missing from the list keep the int default 0; a platform listed twice just
        // sets the same flag again, and a null list throws NullPointerException here.
        for (SharePlatform p : platforms) {
            switch (p) {
                case WEI_XIN:
                    shareObj.setShareToWeiXinFriend(1);
                    break;
                case WEI_XIN_CIRCLE:
                    shareObj.setShareToWeiXinCircle(1);
                    break;
                case SINA_WEIBO:
                    shareObj.setShareToSinaWeibo(1);
                    break;
                case QQ_ZONE:
                    shareObj.setShareToQQZone(1);
                    break;
                case QQ_FRIEND:
                    shareObj.setShareToQQFriends(1);
                    break;
            }
        }
        // Sent once per call after all flags are set, even when the list is empty and every flag
        // is 0.
        ReportManager.reportJsonEvent("event_share_video", shareObj.toJson());
    }

}
