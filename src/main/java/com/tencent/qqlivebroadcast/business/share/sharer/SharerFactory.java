/*
 * Maps a SharePlatform to its Sharer. QQ_ZONE, SINA_WEIBO and QQ_FRIEND return their shared
 * instances, the two WeChat platforms get a new object on each call, and any other value yields
 * null.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

public class SharerFactory {
    public static Sharer create(Sharer.SharePlatform platform){
        Sharer sharer = null;
        switch (platform)
        {
            case QQ_ZONE:
                sharer =  QQZoneSharer.getInstance();
                break;
            case WEI_XIN:
                sharer =  new WeiXinFriendsSharer();
                break;
            case WEI_XIN_CIRCLE:
                sharer =  new WeiXinCircleSharer();
                break;
            case SINA_WEIBO:
                sharer =  WeiboSharer.getInstance();
                break;
            case QQ_FRIEND:
                sharer =  QQFriendSharer.getInstance();
                break;
            default:
                break;
        }
        return sharer;
    }
}
