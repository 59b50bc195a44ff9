package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * Preloads videos into the player's cache and manages what is cached.
 */
public interface TVK_ICacheMgr {
    void preLoadVideoById(Context ctx, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String datatype);

    void preLoadVideoByUrl(Context ctx, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

    boolean isCGICached(Context context, String vid, String dataType);

    void deleteCacheByVid(Context context, String vid, String dataType);

    void deleteAllCache(Context context);
}
