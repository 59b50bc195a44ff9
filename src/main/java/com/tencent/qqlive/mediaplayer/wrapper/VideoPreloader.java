/*
 * Starts background preloads of video data into a download service without playing it. preloadById
 * routes play type 2 through VodPlayManager, whose onVideoInfo callback makes sure a download
 * service of the configured type runs, then creates a task keyed by vid and definition, sets its
 * URL and starts preloading. Play type 1 is handed to LiveManager. preloadByUrl runs the same
 * service and task steps directly on the given URL. Service state lives on the instance, and
 * CacheManager makes a new instance for each request.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.download.service.DownloadServiceManager;
import com.tencent.qqlive.mediaplayer.live.LiveManager;
import com.tencent.qqlive.mediaplayer.logic.EmptyPlayerListener;
import com.tencent.qqlive.mediaplayer.logic.GetVideoInfoWrapper;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.StringUtils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VodPlayManager;

public class VideoPreloader {
    /**
     * Task type passed to createTask in the onVideoInfo path; preloadByUrl passes the literal 1.
     */
    static int taskType = 1;
    private static int cacheType = 2;
    TVK_PlayerVideoInfo videoInfo;
    Context context;
    private TVK_UserInfo userInfo;
    boolean serviceStarted = false;
    /**
     * Starts at the default type, so with no override the not-started branch brings up the default
     * service.
     */
    int currentServiceType = PlayerConfig.cache_default_service_type;
    private IPlayManager playManager = null;

    public void preloadById(Context ctx, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String datatype) {
        if (videoInfo == null) {
            Logger.log("CacheMgr.java", 0, 10, "MediaPlayerMgr", "videoinfo is null ");
            return;
        }
        Logger.log("CacheMgr.java", 0, 40, "MediaPlayerMgr", "preLoadVideoById vid=" + videoInfo.getVid() + "definition=" + datatype);
        this.videoInfo = videoInfo;
        this.userInfo = userInfo;

        // Only play types 2 and 1 are handled; any other type does nothing.
        if (2 == videoInfo.getPlayType()) {
            EmptyPlayerListener listener = new EmptyPlayerListener() {
                @Override
                public void onVideoInfo(int videoType, VideoInfo videoInfo) {
                    try {
                        // The config map entry "cache_servers_type" can override the type; an
                        // unparseable value falls back to the default.
                        int serviceType = PlayerConfig.cache_default_service_type;
                        if (!(VideoPreloader.this.videoInfo == null || VideoPreloader.this.videoInfo.getConfigMap() == null)) {
                            String value = (String) VideoPreloader.this.videoInfo.getConfigMap().get("cache_servers_type");
                            if (!TextUtils.isEmpty(value)) {
                                serviceType = StringUtils.parseInt(value, PlayerConfig.cache_default_service_type);
                            }
                        }

                        int result = 0;

                        VideoPreloader preloader = VideoPreloader.this;

                        // Example: the current type is the default D and the config says 3, so a
                        // started service is stopped and type 3 is started and recorded if init
                        // returns 0. With 0 or the current type, the default is started only if
                        // nothing is running. A failed init leaves the old currentServiceType in
                        // place for the task below.
                        if (currentServiceType != serviceType && serviceType != 0) {
                            if (VideoPreloader.this.serviceStarted) {
                                DownloadServiceManager.getInstance().deinitService(VideoPreloader.this.currentServiceType);
                                VideoPreloader.this.serviceStarted = false;
                            }
                            result = DownloadServiceManager.getInstance().initService(VideoPreloader.this.context, serviceType, PlayerConfig.preload_download_folder);
                            if (result == 0) {
                                VideoPreloader.this.serviceStarted = true;
                                VideoPreloader.this.currentServiceType = serviceType;
                            }
                        } else if (!VideoPreloader.this.serviceStarted) {
                            result = DownloadServiceManager.getInstance().initService(VideoPreloader.this.context, PlayerConfig.cache_default_service_type, PlayerConfig.preload_download_folder);
                            if (result == 0) {
                                VideoPreloader.this.serviceStarted = true;
                                VideoPreloader.this.currentServiceType = PlayerConfig.cache_default_service_type;
                            }
                        }
                        // Key example: vid "v1" with definition "hd" gives "v1.hd"; an empty
                        // definition gives "v1.msd".
                        String dataType = videoInfo.getCurDefinition().getmDefn();
                        String keyString = "";
                        if (!TextUtils.isEmpty(dataType)) {
                            keyString = VideoPreloader.this.videoInfo == null ? "" : VideoPreloader.this.videoInfo.getVid() + "." + dataType;
                        } else {
                            keyString = VideoPreloader.this.videoInfo == null ? "" : VideoPreloader.this.videoInfo.getVid() + ".msd";
                        }

                        int key = DownloadServiceManager.getInstance().createTask(preloader.currentServiceType, VideoPreloader.taskType, keyString, true, 0);

                        // Without a URL list the single URL is used; otherwise the first entry of
                        // getUrls() is used.
                        if (videoInfo == null || videoInfo.getUrlList() == null) {
                            DownloadServiceManager.getInstance().setTaskUrl(key, 1, videoInfo.getUrl(), 0, 0);
                        } else {
                            DownloadServiceManager.getInstance().setTaskUrl(key, 1, videoInfo.getUrls()[0], 0, 0);
                        }

                        DownloadServiceManager.getInstance().setTaskMode(preloader.currentServiceType, key, 6);
                        // Preload length comes from PlayerConfig.preload_default_time.
                        DownloadServiceManager.getInstance().startPreload(preloader.currentServiceType, key, 1, PlayerConfig.preload_default_time, true, 0);
                    } catch (Exception e) {
                        // Exceptions end here, so the callback never throws back into the wrapper.
                        Logger.logException("MediaPlayerMgr", e);
                    }
                }
            };
            // The listener is wrapped so the play manager reports through it.
            GetVideoInfoWrapper wrapper = new GetVideoInfoWrapper(listener);

            VodPlayManager vodPlayManager = new VodPlayManager();

            if ((vodPlayManager instanceof VodPlayManager)) {
                playManager = (IPlayManager) vodPlayManager;
            }
            playManager.setPlayListener(wrapper);
            // The preload steps above run only when onVideoInfo is called back with the fetched
            // info.
            playManager.setNextVid(ctx, videoInfo.getVid(), datatype, false, false, -1, 0);
        } else if (1 == videoInfo.getPlayType()) {
            LiveManager liveManager = LiveManager.getInstance(ctx);

            // The play format is worked out from the video info and passed to the live preload.
            int playerType = PlayerStrategy.getPlayFormat(ctx, videoInfo);

            liveManager.preloadLiveInfo(userInfo, videoInfo.getVid(), datatype, playerType, false, null);
        }
    }

    public void preloadByUrl(Context ctx, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        try {
            String keyString = "";
            // With no vid, the cache key is derived from the URL; otherwise it is vid + ".msd",
            // e.g. "v1.msd".
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVid())) {
                keyString = StringUtils.toCacheKey(url);
            } else {
                keyString = videoInfo.getVid() + ".msd";
            }

            int serviceType = PlayerConfig.cache_default_service_type;

            // The override is read from the videoInfo parameter. Without it the default type
            // is used.
            if (videoInfo != null && videoInfo.getConfigMap() != null) {
                String config_value = (String) videoInfo.getConfigMap().get("cache_servers_type");
                if (!TextUtils.isEmpty(config_value)) {
                    // Parsed as in the callback path, falling back to the default on bad input.
                    serviceType = StringUtils.parseInt(config_value, PlayerConfig.cache_default_service_type);
                }
            }

            int result = 0;

            // Same service start and switch rule as in preloadById's callback.
            if (this.currentServiceType != serviceType && serviceType != 0) {
                if (this.serviceStarted) {
                    DownloadServiceManager.getInstance().deinitService(this.currentServiceType);
                    this.serviceStarted = false;
                }
                result = DownloadServiceManager.getInstance().initService(this.context, serviceType, PlayerConfig.preload_download_folder);
                if (result == 0) {
                    this.serviceStarted = true;
                    this.currentServiceType = serviceType;
                }
            } else if (!this.serviceStarted) {
                result = DownloadServiceManager.getInstance().initService(this.context, PlayerConfig.cache_default_service_type, PlayerConfig.preload_download_folder);
                if (result == 0) {
                    this.serviceStarted = true;
                    this.currentServiceType = PlayerConfig.cache_default_service_type;
                }
            }

            // The task is created on whichever service type is current after the step above.
            int key = DownloadServiceManager.getInstance().createTask(this.currentServiceType, 1, keyString, true, 0);

            DownloadServiceManager.getInstance().setTaskUrl(key, 1, url, 0, 0);
            DownloadServiceManager.getInstance().setTaskMode(this.currentServiceType, key, 6);
            DownloadServiceManager.getInstance().startPreload(this.currentServiceType, key, 1, PlayerConfig.preload_default_time, true, 0);
        } catch (Exception e) {
            // Any failure is logged and the preload is silently dropped.
            Logger.logException("MediaPlayerMgr", e);
        }

    }
}
