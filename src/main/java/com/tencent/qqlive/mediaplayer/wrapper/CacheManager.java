/*
 * Implements the cache-manager interface by handing preload requests to a new VideoPreloader for
 * each call. The CGI-cache lookups and deletions work on the shared LocalCacheStore singleton,
 * under keys of the form "live_" + vid + "_" + dataType. The store is only touched while
 * PlayerConfig.is_use_cgi_cache_for_live is set; otherwise lookups return false and deletions do
 * nothing. Exceptions from the store are logged and swallowed, so callers never see them.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LocalCacheStore;
import com.tencent.qqlive.mediaplayer.util2.Logger;

/**
 * Cache manager. 预加载类,用于把指定视频数据拉到本地，不做播放
 *
 */
public class CacheManager implements TVK_ICacheMgr {

    /**
     * Takes a Context so MediaPlayerFactory can build it reflectively through a (Context)
     * constructor; the context is not kept.
     */
    public CacheManager(Context ctx) {
        // empty
    }

    @Override
    public void preLoadVideoById(Context ctx, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String datatype) {
        // A null videoInfo returns without any preload being started.
        if (videoInfo != null) {
            // A fresh preloader per call means its service state (serviceStarted,
            // currentServiceType) is not carried over between preloads.
            new VideoPreloader().preloadById(ctx, userInfo, videoInfo, datatype);
        }
    }

    @Override
    public void preLoadVideoByUrl(Context ctx, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        // No null check here: preloadByUrl itself falls back to a URL-derived cache key when
        // videoInfo or its vid is missing.
        new VideoPreloader().preloadByUrl(ctx, url, userInfo, videoInfo);
    }

    @Override
    public boolean isCGICached(Context context, String vid, String dataType) {
        if (PlayerConfig.is_use_cgi_cache_for_live) {
            LocalCacheStore localCacheStore = LocalCacheStore.getInstance(context);
            try {
                // Key example: vid "v1" with dataType "hd" gives "live_v1_hd"; a non-null entry
                // counts as cached.
                if (localCacheStore.get("live_" + vid + "_" + dataType) != null) {
                    Logger.log("", 0, 40, "MediaPlayerMgr", "isCGICached, have cache");
                    return true;
                }
            } catch (Exception e) {
                Logger.log("", 0, 40, "MediaPlayerMgr", "isCGICached failed!");
            }
        }
        return false;
    }

    @Override
    public void deleteCacheByVid(Context context, String vid, String dataType) {
        if (PlayerConfig.is_use_cgi_cache_for_live) {
            LocalCacheStore localCacheStore = LocalCacheStore.getInstance(context);
            try {
                // Reading first means remove is only issued for an entry that exists.
                if (localCacheStore.get("live_" + vid + "_" + dataType) != null) {
                    localCacheStore.remove("live_" + vid + "_" + dataType);
                    Logger.log("", 0, 40, "MediaPlayerMgr", "isCGICached, have cache");
                }
            } catch (Exception e) {
                Logger.log("", 0, 40, "MediaPlayerMgr", "isCGICached failed!");
            }
        }

    }

    @Override
    public void deleteAllCache(Context context) {
        if (PlayerConfig.is_use_cgi_cache_for_live) {
            LocalCacheStore localCacheStore = LocalCacheStore.getInstance(context);
            try {
                // clear empties the whole store, not only the "live_" entries.
                localCacheStore.clear();
            } catch (Exception e) {
                Logger.log("", 0, 40, "MediaPlayerMgr", "isCGICached failed!");
            }
        }
    }

}
