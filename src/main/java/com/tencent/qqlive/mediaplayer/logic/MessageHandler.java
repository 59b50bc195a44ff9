/*
 * Dispatches player-core messages to a MediaPlayerManager on the thread of the Looper given at
 * construction, reading and writing the manager's package-visible fields directly. Each msg.what
 * selects one case: some call a handler method on the manager, some update the report objects
 * (qualityReport, reportManager, cacheManager, playReporter), and many also forward the event to
 * adController when one is set. The two ad-loading cases create a controller, store it on the
 * manager, set the ad state to CGIING and then start the load. Codes with no case are only logged.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.ad.MediaPlayerManager2;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.report.ReportType;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * 类MessageHandler.java的实现描述：消息处理类
 */
@SuppressLint("HandlerLeak")
class MessageHandler extends Handler {
    /**
     * Every case reads or writes this manager's fields, and it does so on the looper thread.
     */
    final MediaPlayerManager manager;

    /**
     * The looper chosen here decides which thread runs handleMessage; queued messages are handled
     * one at a time.
     */
    public MessageHandler(MediaPlayerManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Logs each arrival with a readable name that getMsgName looks up in the manager's
        // msgNameTable, alongside the raw code and both args.
        Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "PlayerCore msg arrives: " + manager.getMsgName(manager.msgNameTable, msg.what) + ", value: " + msg.what + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);
        boolean isLoopPlay;
        switch (msg.what) {
            case 0:
                manager.handleComplete(msg);
                break;
            // Resets fullBufferFlag, stamps cacheManager with type 1 and the current wall-clock
            // time and queues it as a report item before reportManager and qualityReport record
            // the prepared event; the ad controller is told last.
            case 1:
                manager.fullBufferFlag = false;
                manager.cacheManager.setType(1);
                manager.cacheManager.setTime(System.currentTimeMillis());
                manager.qualityReport.addReportItem(manager.context, manager.cacheManager, MediaPlayerManager.openCount);
                manager.reportManager.reportPrepared();
                manager.qualityReport.onPrepared();
                if (manager.adController != null) {
                    manager.adController.onPrepared(this.manager);
                    return;
                }
                return;
            case 2:
                manager.handleSeekComplete(msg);
                return;
            case 3:
                // The ad controller sees the new size before videoWidth and videoHeight are
                // stored, so during that callback the manager still holds the previous size.
                if (manager.adController != null) {
                    manager.adController.onVideoSizeChanged(manager, msg.arg1, msg.arg2);
                }
                manager.videoWidth = msg.arg1;
                manager.videoHeight = msg.arg2;
                // The log position is recomputed only for a real size; a zero or negative size
                // still overwrites the stored values but triggers no recalculation.
                if (manager.videoWidth > 0 && manager.videoHeight > 0) {
                    manager.recalculateLogPosition();
                    return;
                }
                return;
            case 4:
                manager.handleError(msg);
                return;
            case 5:
                if (manager.adController != null) {
                    manager.adController.onResult(manager, true, msg.arg1);
                    return;
                }
                return;
            case 6:
                if (manager.adController != null) {
                    manager.adController.onResult(manager, false, msg.arg1);
                    return;
                }
                return;
            case 7:
                // Forwarded as info 28 only when all of these hold: a player exists, its mode is
                // 1, the current key is "fhd" ignoring case, and an ad controller is set;
                // otherwise the message is dropped.
                if (manager.player == null || manager.player.getPlayerMode() != 1 || manager.currentKey == null || !manager.currentKey.equalsIgnoreCase("fhd") || manager.adController == null) {
                    return;
                }
                manager.adController.onInfo(manager, 28, Integer.valueOf(msg.arg1));
                return;
            case 20:
            case 21:
            case 22:
                // For local playback per playManager, none of the three codes reaches the reports
                // or the ad controller.
                if (manager.playManager != null && manager.playManager.isLocalVideo(manager.playId)) {
                    Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "Offline or Download-Completed files. No buffering...");
                    return;
                }
                // Each branch sets buffer to msg.what, so the ad controller always receives the
                // same code as the message.
                int buffer = 0;
                if (21 == msg.what) {
                    manager.reportManager.reportBufferingStart();
                    buffer = 21;
                } else if (22 == msg.what) {
                    buffer = 22;
                    manager.reportManager.reportBufferingEnd();
                } else if (20 == msg.what) {
                    buffer = 20;
                }
                if (manager.adController != null) {
                    manager.adController.onInfo(manager, buffer, null);
                }
                // Quality-report buffering is tracked only for play types 1 and 8 while in play
                // state; checking isBuffering first keeps start and end paired, so a repeated 21
                // or a 22 with no start is ignored here even though reportManager above still
                // records it.
                if ((1 == manager.playerVideoInfo.getPlayType() || 8 == manager.playerVideoInfo.getPlayType()) && !manager.qualityReport.isBuffering() && manager.isInPlayState() && 21 == msg.what) {
                    manager.qualityReport.onBufferingStart();
                    return;
                } else if ((1 == manager.playerVideoInfo.getPlayType() || 8 == manager.playerVideoInfo.getPlayType()) && manager.qualityReport.isBuffering() && manager.isInPlayState() && 22 == msg.what) {
                    manager.qualityReport.onBufferingEnd();
                    return;
                } else {
                    return;
                }
            case 23:
                // Play info for the current playId is refreshed before the ad controller hears of
                // code 23.
                manager.updatePlayInfo(manager.playId);
                if (manager.adController != null) {
                    manager.adController.onInfo(manager, 23, null);
                    return;
                }
                return;
            case 24:
                if (manager.adController != null) {
                    manager.adController.onInfo(manager, 24, Integer.valueOf(msg.arg1));
                    return;
                }
                return;
            case 27:
                // msg.obj is cast to String before the try, so only parsing errors are caught and
                // logged; a host that comes back null or empty is ignored.
                String hostPath = (String) msg.obj;
                try {
                    String host = Uri.parse(hostPath).getHost();
                    if (!TextUtils.isEmpty(host)) {
                        manager.qualityReport.setLiveHost(host);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Logger.log("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "parse liveurl throws exceptions");
                    return;
                }
            case 28:
                // Player info and speed are recorded only while no ad is playing and a
                // reportManager exists; arg1 is passed unchanged.
                if (!manager.isPlayingAD() && manager.reportManager != null) {
                    if (manager.player != null) {
                        manager.reportManager.setPlayerInfo(manager.player.getPlayerInfo());
                    }
                    manager.reportManager.setDownloadSpeed(msg.arg1);
                    return;
                }
                return;
            case 29:
                // Integer division truncates: arg1 = 2999 gives 2.
                manager.reportManager.setDownloadSize(msg.arg1 / 1000);
                return;
            case 30:
                // arg1 is divided by 1000 with truncation, for example 1500 becomes 1, and the
                // same value goes to both qualityReport and reportManager.
                int audioRenderStartTime = msg.arg1 / 1000;
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "player get stream data time " + audioRenderStartTime);
                manager.qualityReport.setStreamDataTime(audioRenderStartTime);
                manager.reportManager.reportStreamDataTime(audioRenderStartTime);
                return;
            case 31:
                int avKeyFrameStartTime = msg.arg1 / 1000;
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "player get sync frame time " + avKeyFrameStartTime);
                manager.qualityReport.setSyncFrameTime(avKeyFrameStartTime);
                manager.reportManager.reportSyncFrameTime(avKeyFrameStartTime);
                // Only player types 2 and 3 also get the onSyncFrame callback.
                if (2 == manager.playerType || 3 == manager.playerType) {
                    manager.reportManager.onSyncFrame();
                    return;
                }
                return;
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 1014:
            case 1015:
            case 1016:
                // All seventeen codes from 1000 to 1016 share handleOpenResult, which receives the
                // whole Message.
                manager.handleOpenResult(msg);
                return;
            case 2000:
            case 2001:
            case 2005:
            case 2006:
            case 2007:
            case 2011:
            case 2012:
            case 2013:
            case 2041:
            case 2042:
                // Exceptions from the video-info callback are logged and do not propagate out of
                // handleMessage.
                try {
                    manager.handleVideoInfoCallback(msg);
                    return;
                } catch (Exception e2) {
                    Logger.logException("MediaPlayerMgr", e2);
                    return;
                }
            case 900001:
                // playReporter is queued as an AD_REQUEST item before the controller is created,
                // so the request is recorded even when creation returns null.
                manager.playReporter.setType(ReportType.AD_REQUEST);
                manager.qualityReport.addReportItem(manager.context, manager.playReporter, MediaPlayerManager.openCount);
                manager.postAdPlayer = MediaPlayerManager2.createSurfaceController(manager.context, manager.videoView, manager.adContext);
                try {
                    // A null controller ends the case with the post-ad state set to NONE and
                    // nothing loaded.
                    if (manager.postAdPlayer == null) {
                        manager.postAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
                        return;
                    }
                    manager.postAdPlayer.setAdListener(manager.loadListener);
                    // userInfo is refreshed only when a listener is set; otherwise the last stored
                    // value is passed to loadAd.
                    if (manager.userInfoListener != null) {
                        manager.userInfo = manager.userInfoListener.onGetUserInfo(manager);
                    }
                    // An exception from the listener, user-info or loadAd calls ends the case with
                    // no log and leaves whatever state was already set.
                    manager.adStartTime = System.currentTimeMillis();
                    manager.postAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
                    manager.postAdPlayer.loadAd(manager.playerVideoInfo, manager.currentKey, manager.userInfo);
                    return;
                } catch (Exception e3) {
                    return;
                }
            case 900003:
                // Without a view the case stops with the mid-ad state set to NONE before any
                // controller is created.
                if (manager.videoView == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "INTERNAL_Main_MSG_Load_IvbAd, view is null:");
                    manager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
                    return;
                }
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "INTERNAL_Main_MSG_Load_IvbAd, start create mid ad");
                manager.captionController = MediaPlayerManager2.createControlPanel(manager.context, manager.videoView, manager.adContext);
                // The first branch (no video info, play type other than 1, or no liveAdInfo) loads
                // at currentMidAd's index and id; the else branch (type 1 with liveAdInfo) passes
                // index -1 with liveAdInfo's id.
                if (manager.playerVideoInfo == null || 1 != manager.playerVideoInfo.getPlayType() || manager.liveAdInfo == null) {
                    try {
                        // The two loading sub-branches differ only in refreshing userInfo from the
                        // listener first; with no listener the stored userInfo is reused.
                        if (manager.captionController == null || manager.currentMidAd == null) {
                            manager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
                            return;
                        } else if (manager.userInfoListener == null) {
                            manager.captionController.setMidAdListener(manager.errorListener);
                            manager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
                            manager.captionController.loadMidAd(manager.currentMidAd.adIndex, manager.currentMidAd.adId, manager.playerVideoInfo, manager.currentKey, manager.userInfo);
                            return;
                        } else {
                            manager.userInfo = manager.userInfoListener.onGetUserInfo(manager);
                            manager.captionController.setMidAdListener(manager.errorListener);
                            manager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
                            manager.captionController.loadMidAd(manager.currentMidAd.adIndex, manager.currentMidAd.adId, manager.playerVideoInfo, manager.currentKey, manager.userInfo);
                            return;
                        }
                    } catch (Exception e4) {
                        // Exceptions are logged, and the mid-ad state keeps whatever value it had
                        // when the failure happened.
                        Logger.logException("MediaPlayerMgr", e4);
                        return;
                    }
                } else {
                    try {
                        if (manager.captionController == null || manager.liveAdInfo == null) {
                            manager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
                            return;
                        } else if (manager.userInfoListener == null) {
                            manager.captionController.setMidAdListener(manager.errorListener);
                            manager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
                            manager.captionController.loadMidAd(-1, manager.liveAdInfo.adId, manager.playerVideoInfo, manager.currentKey, manager.userInfo);
                            return;
                        } else {
                            manager.userInfo = manager.userInfoListener.onGetUserInfo(manager);
                            manager.captionController.setMidAdListener(manager.errorListener);
                            manager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
                            manager.captionController.loadMidAd(-1, manager.liveAdInfo.adId, manager.playerVideoInfo, manager.currentKey, manager.userInfo);
                            return;
                        }
                    } catch (Exception e5) {
                        Logger.logException("MediaPlayerMgr", e5);
                        return;
                    }
                }
            case 900004:
                manager.onVideoInfoReceived(msg.arg1, (VideoInfo) msg.obj);
                return;
            case 900005:
                // A null message object becomes an empty string, so onVideoInfoFailed never
                // receives null text.
                if (msg.obj != null) {
                    manager.onVideoInfoFailed(msg.arg1, msg.arg2, (String) msg.obj);
                    return;
                } else {
                    manager.onVideoInfoFailed(msg.arg1, msg.arg2, "");
                    return;
                }
            case 900006:
                // msg.obj must be a LiveProgInfo or null; any other type throws ClassCastException
                // out of handleMessage.
                manager.handleLiveProgInfo((LiveProgInfo) msg.obj);
                return;
            case 900007:
                manager.handleLiveProgInfoUpdate((LiveProgInfo) msg.obj);
                return;
            case 900008:
                // Only arg1 == 1 enables looping; 0, 2 or any other value disables it.
                if (msg.arg1 == 1) {
                    isLoopPlay = true;
                } else {
                    isLoopPlay = false;
                }
                manager.setLoopPlay(isLoopPlay);
                return;
            default:
                // Codes without a case are logged and otherwise ignored.
                Logger.log("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "MediaPlayerManager.handleMessage() doesn\'t handle this msg!!");
                return;
        }
    }
}
