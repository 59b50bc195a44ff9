/*
 * Process-wide wrapper around the player SDK's cache manager that preloads live videos, checks
 * whether a video is cached and deletes cached data. The single instance obtains TVK_ICacheMgr and
 * a RemindHelper only when TVK_SDKMgr has a proxy factory. Without one, both stay null, and the
 * public methods that check them do nothing or report not cached. Cache lookups and preloads are
 * keyed by the definition from RemindHelper. Registering the network listener passes this object
 * as the receiver's TaskCallback, and both of its callbacks wipe the whole cache.
 */
package com.tencent.qqlivebroadcast.business.player.cache;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.NetworkStatusReceiver;
import com.tencent.qqlivebroadcast.base.TaskCallback;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.remind.config.RemindHelper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePreviewBoard;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

public class PlayerCacheManager implements TaskCallback {
    /**
     * Created lazily under the class lock in getInstance and then kept for the life of the
     * process.
     */
    private static PlayerCacheManager instance = null;
    private TVK_ICacheMgr cacheMgr = null;
    private NetworkStatusReceiver networkReceiver;
    /**
     * Guards against double registration: register and unregister each act only when this flag
     * shows the opposite state.
     */
    private boolean receiverRegistered;
    private RemindHelper remindConfig;

    public static synchronized PlayerCacheManager getInstance() {
        if (instance == null) {
            instance = new PlayerCacheManager();
        }
        return instance;
    }

    public void registerNetworkListener() {
        if (!receiverRegistered) {
            networkReceiver = new NetworkStatusReceiver(this);
            NetworkStatusReceiver.register(BroadcastApplication.getAppContext(), networkReceiver);
            receiverRegistered = true;
        }
    }

    public void unregisterNetworkListener() {
        if (receiverRegistered) {
            NetworkStatusReceiver.unregister(BroadcastApplication.getAppContext(), networkReceiver);
            receiverRegistered = false;
        }
    }

    private PlayerCacheManager() {
        // When no proxy factory is available, cacheMgr and remindConfig both remain null, and the
        // public methods check for that before use.
        if (TVK_SDKMgr.getProxyFactory() != null) {
            cacheMgr = TVK_SDKMgr.getProxyFactory().getCacheMgr(BroadcastApplication.getAppContext());
            remindConfig = new RemindHelper(BroadcastApplication.getAppContext());
        }
    }

    public void preloadLiveVideo(LivePreviewBoard liveInfo) {
        // Nothing is preloaded unless the SDK objects exist and the board is a live video; VOD
        // boards return here.
        if ((liveInfo == null) || (cacheMgr == null) || (remindConfig == null)) {
            return;
        }
        if (!liveInfo.isLiveVideo) {
            return;
        }
        TVK_PlayerVideoInfo videoInfo = buildVideoInfo(liveInfo);

        // The preload is skipped when the CGI result for this vid and definition is already
        // cached, so repeated calls for a cached stream do nothing.
        if (!cacheMgr.isCGICached(BroadcastApplication.getAppContext(), videoInfo.getVid(), remindConfig.getDefinition())) {
            Logger.logInfo("SingletonTVKPlayerCoreCacher", "preload pid:" + liveInfo.pid);
            cacheMgr.preLoadVideoById(BroadcastApplication.getAppContext(), buildUserInfo(), videoInfo, remindConfig.getDefinition());
        }
    }

    public void deleteVideoCache(String vid) {
        if ((cacheMgr != null) && (remindConfig != null)) {
            cacheMgr.deleteCacheByVid(BroadcastApplication.getAppContext(), vid, remindConfig.getDefinition());
        }
    }

    /**
     * Live videos are looked up by play URL and VOD videos by vid, both at the reminder
     * definition. Any other play type, a null video or a missing cache manager gives false.
     */
    public boolean isVideoCached(VideoInfo videoInfo) {
        if ((videoInfo == null) || (cacheMgr == null)) {
            return false;
        }

        if (videoInfo.getPlayType() == VideoPlayType.TYPE_LIVE) {
            return cacheMgr.isCGICached(BroadcastApplication.getAppContext(), videoInfo.getPlayUrl(),
                    remindConfig.getDefinition());
        } else if (videoInfo.getPlayType() == VideoPlayType.TYPE_VOD) {
            return cacheMgr.isCGICached(BroadcastApplication.getAppContext(), videoInfo.getVid(),
                    remindConfig.getDefinition());
        }
        return false;
    }

    /**
     * Live boards use the live stream id as the vid, add a livetype config value read from
     * AppConfig with a default of "auto", and get play type 1. Other boards use the VOD vid and
     * play type 2. A null board returns null.
     */
    private TVK_PlayerVideoInfo buildVideoInfo(LivePreviewBoard livePreviewBoard) {
        TVK_PlayerVideoInfo videoInfo = null;
        if (livePreviewBoard != null) {
            videoInfo = new TVK_PlayerVideoInfo();
            int playType;
            if (livePreviewBoard.isLiveVideo) {
                videoInfo.setVid(livePreviewBoard.liveVideoData.streamId);
                videoInfo.setConfigMap("livetype",
                        AppConfig.getConfig("player_core_live_type", "auto"));
                playType = 1;
            } else {
                videoInfo.setVid(livePreviewBoard.vodVideoData.vid);
                playType = 2;
            }
            videoInfo.setPlayType(playType);
        }
        return videoInfo;
    }

    /**
     * The isQqLogined branch wins when both logins are present. With neither, the returned
     * TVK_UserInfo has no login type, uin or cookie set by this code.
     */
    private TVK_UserInfo buildUserInfo() {
        TVK_UserInfo loginUserInfo = new TVK_UserInfo();
        if (LoginManager.getInstance().isQqLogined()) {
            loginUserInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_QQ);
            loginUserInfo.setUin(LoginManager.getInstance().getQqId());
            loginUserInfo.setLoginCookie(LoginManager.getInstance().getQqCookie());
        } else if (LoginManager.getInstance().isWxLogined()) {
            loginUserInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_WX);
            loginUserInfo.setLoginCookie(LoginManager.getInstance().getWxCookie());
        }
        return loginUserInfo;
    }

    /**
     * Called through the network receiver's TaskCallback. Like onResult, it clears every cached
     * video, and onResult ignores its result string.
     */
    @Override
    public void onFinish() {
        if (cacheMgr != null) {
            cacheMgr.deleteAllCache(BroadcastApplication.getAppContext());
        }
    }

    @Override
    public void onResult(String result) {
        if (cacheMgr != null) {
            cacheMgr.deleteAllCache(BroadcastApplication.getAppContext());
        }
    }
}
