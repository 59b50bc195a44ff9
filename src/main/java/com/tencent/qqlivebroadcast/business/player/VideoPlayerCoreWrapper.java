/*
 * Adapts a TVK_IMediaPlayer to the app's event system. The constructor registers this object for
 * the player's preparation, ad, info, error and completion callbacks. Each callback updates the
 * shared PlayerInfo state and forwards a numbered Event to the one attached EventSink. In the
 * other direction, onGiftSent takes commands by event type and turns them into open, play, pause,
 * seek, definition and release calls on the player. A PlayerArbiter sees every incoming command
 * first and decides whether a prepared video may start. Timing fields connect openVideo, the
 * first-frame info callback and startPlayback, and the buffering and seeking flags feed the stall
 * check that reportProgress runs.
 */
package com.tencent.qqlivebroadcast.business.player;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo.PlayerState;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoFlagsHolder;
import com.tencent.qqlivebroadcast.business.player.model.VideoFormat;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.remind.config.RemindHelper;
import com.tencent.qqlivebroadcast.business.remind.reporter.RemindReporter;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoPlayerCoreWrapper implements TVK_IMediaPlayer.OnAdClickedListener, TVK_IMediaPlayer.OnCompletionListener, TVK_IMediaPlayer.OnErrorListener, TVK_IMediaPlayer.OnGetUserInfoListener, TVK_IMediaPlayer.OnInfoListener, TVK_IMediaPlayer.OnMidAdListener, TVK_IMediaPlayer.OnNetVideoInfoListener, TVK_IMediaPlayer.OnPermissionTimeoutListener, TVK_IMediaPlayer.OnPostrollAdListener, TVK_IMediaPlayer.OnPreAdListener, TVK_IMediaPlayer.OnVideoPreparedListener, TVK_IMediaPlayer.OnVideoPreparingListener, EventHandler, EventSource {
    private static final String TAG = "VideoPlayerCoreWrapper";
    PlayerInfo playerInfo;
    private TVK_IMediaPlayer player;
    private Handler handler;
    private Context context;
    /**
     * Set only when onVideoPrepared starts playback. complete and onCompletion subtract it from
     * the current time to report watched seconds, so the other start paths keep the earlier value.
     */
    private long startTimeMillis;
    /**
     * Total received bytes at the previous updateNetSpeed call. It starts at 0, so the first delta
     * is the device's whole received total and usually falls in the out-of-range branch.
     */
    private long lastRxBytes;
    private VideoInfo videoInfo;
    /**
     * Position at the previous reportProgress. checkDefinitionChange compares the current position
     * against it before it is overwritten.
     */
    private long lastPlayTime;
    /**
     * Starts since the last open, completion or INIT event. Zero tells seekTo that playback never
     * began, and it makes the code emit event 303 instead of 301.
     */
    private int playCount;
    /**
     * Stalls counted by checkDefinitionChange. It is reset to zero only when a guard condition
     * fails, not when playback moves again, so the stalls it counts need not be consecutive.
     */
    private int stallCount;
    /**
     * seeking is set after seek or fast-forward commands, buffering is set on info 21, and
     * switchingDefinition is set by switchDefinition. Info 22 clears all three.
     */
    private boolean seeking;
    private boolean buffering;
    private boolean switchingDefinition;
    EventSink listener;
    TVK_UserInfo userInfo;
    /**
     * Nonzero from openVideo until the first info 23, which uses it once to time
     * open-to-first-frame and then zeroes it.
     */
    private long openTimeMillis;
    /**
     * Set at info 23. The next startPlayback logs the gap and zeroes it, so the gap is logged at
     * most once per first frame.
     */
    private long prepareTimeMillis;
    private PlayerArbiter playbackGuard;
    /**
     * Once true, checkDefinitionChange does nothing for the rest of this wrapper's life, because
     * openVideo does not reset it.
     */
    private boolean definitionTipShown;

    public VideoPlayerCoreWrapper(TVK_IMediaPlayer player, Context context, PlayerInfo playerInfo) {
        this.player = player;
        this.context = context;
        this.playerInfo = playerInfo;
        this.playbackGuard = new PlayerArbiter(context, player);
        this.player.setOnAdClickedListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnPreAdListener(this);
        this.player.setOnVideoPreparingListener(this);
        this.player.setOnVideoPreparedListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnAdClickedListener(this);
        this.player.setOnPostrollAdListener(this);
        this.player.setOnGetUserInfoListener(this);
        this.player.setOnPermissionTimeoutListener(this);
        this.player.setOnNetVideoInfoListener(this);
        this.player.setOnMidAdListener(this);
        // Bound to the main looper, so timer message 1 and the runnables posted from
        // onNetVideoInfo run on the main thread whatever thread the player calls back on.
        this.handler = new PlayerTimerHandler(Looper.getMainLooper(), this);
    }

    /**
     * Stores the current position as playerInfo's start position and runs the stall check before
     * lastPlayTime is overwritten, because the check needs the previous reading. It then refreshes
     * the speed text and emits event 200. It does nothing when playerInfo is null.
     */
    public void reportProgress() {
        if (this.playerInfo != null) {
            this.playerInfo.setStartPosition(this.player.getCurrentPostion());
            checkDefinitionChange();
            this.lastPlayTime = this.player.getCurrentPostion();
            Logger.logDebug(TAG, "write mLastPlayTime:" + this.lastPlayTime);
            updateNetSpeed();
            if (this.listener != null) {
                this.listener.consume(Event.create(200, this.playerInfo));
            }
        }
    }

    // After repeated stalls while buffering, suggests switching to a lower definition once.
    private void checkDefinitionChange() {
        Logger.logDebug(TAG, "current pos:" + this.player.getCurrentPostion() + "mLastPlayTime:" + this.lastPlayTime);
        if (!this.definitionTipShown) {
            // Counts a stall only while buffering and when the position moved at most 200 since
            // the last report. For example, last 10000 and now 10150 gives a difference of 150,
            // which counts.
            if (this.buffering && Math.abs(this.player.getCurrentPostion() - this.lastPlayTime) <= 200) {
                Logger.logDebug(TAG, "hit 200!current pos:" + this.player.getCurrentPostion() + "mLastPlayTime:" + this.lastPlayTime);
                this.stallCount++;
                // Stalls during a seek or definition switch, or with no playing item or playlist,
                // are not held against the stream, so the count starts over.
                if (this.seeking || this.switchingDefinition || this.playerInfo == null || !this.playerInfo.isPlaying() || this.playerInfo.getPlaylist() == null || this.playerInfo.getCurrentItem() == null) {
                    this.stallCount = 0;
                } else if (this.stallCount >= 3) {
                    // Shows the tip only if the playlist has a definition with an id lower than
                    // the current item's id. It stops at the first one found and marks the tip as
                    // shown.
                    Iterator it = this.playerInfo.getPlaylist().iterator();
                    while (it.hasNext()) {
                        VideoDefinition definition = (VideoDefinition) it.next();
                        if (this.playerInfo.getCurrentItem().getId() > definition.getId()) {
                            ToastUtils.showLongResource(this.context, R.string.player_definition_change_tips);
                            this.definitionTipShown = true;
                            return;
                        }
                    }
                }
            }
        }
    }

    // Formats the bytes received since the previous call as a speed string.
    private void updateNetSpeed() {
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long deltaBytes = totalRxBytes - this.lastRxBytes;
        // A negative delta, such as from an unsupported TrafficStats reading, or a delta of 100
        // MiB or more is shown as zero speed.
        if (deltaBytes < 0 || deltaBytes >= 104857600) {
            this.playerInfo.setVideoId("0.0KB/s");
        } else {
            if (deltaBytes < 1024) {
                // Below 1 KiB, the value is shown in tenths of a KB. For example, 512 bytes gives
                // 5120/1024 = 5, so "0.5KB/s", and 100 bytes gives 0, so "0.0KB/s".
                int tenthsKb = (int) ((deltaBytes * 10) / 1024);
                StringBuilder builder = new StringBuilder();
                if (tenthsKb == 0) {
                    builder.append("0.0");
                    builder.append("KB/s");
                } else {
                    builder.append("0.");
                    builder.append(tenthsKb);
                    builder.append("KB/s");
                }
                this.playerInfo.setVideoId(builder.toString());
            } else {
                int kb = (int) (deltaBytes / 1024);
                StringBuilder builder2 = new StringBuilder();
                // Whole kilobytes, with truncation. 2048 bytes gives "2KB/s", and 3,000,000 bytes
                // gives 2929 KB, which becomes 2929/1024 = 2, so "2MB/s".
                if (kb >= 1024) {
                    builder2.append(kb / 1024).append("MB/s");
                } else {
                    builder2.append(kb).append("KB/s");
                }
                this.playerInfo.setVideoId(builder2.toString());
            }
        }
        // The baseline advances even when the delta was rejected, so the next call measures only
        // from here.
        this.lastRxBytes = totalRxBytes;
    }

    private void openVideo(VideoInfo videoInfo) {
        this.playCount = 0;
        this.videoInfo = videoInfo;
        // Resets the arbiter and stops the current media before the new video is marked as
        // loading, so callbacks from the old media cannot be taken for the new one.
        this.playbackGuard.reset();
        this.player.stop();
        this.playerInfo.setState(PlayerState.LOADING_VIDEO);
        if (this.listener != null) {
            // With a sink attached, every opened video is flagged to auto-play.
            videoInfo.setAutoPlay(true);
        }
        if (this.playerInfo != null && this.playerInfo.isFullScreen() && this.listener != null) {
            if (this.playCount > 0) {
                this.listener.consume(Event.create(301, this.playerInfo));
            } else {
                this.listener.consume(Event.create(303, this.playerInfo));
            }
        }
        // For non-live videos, resumes from the watch record when it matches by vid or pid.
        // strTime is multiplied by 1000, so 95 becomes a timestamp of 95000. Otherwise the
        // timestamp is 0.
        if (this.videoInfo != null && !this.videoInfo.isLive()) {
            WatchRecord record = WatchRecordModel.getInstance().getRecord("", this.videoInfo.getTitle(), this.videoInfo.getVid(), "");
            if (record != null && record.vid != null && (record.vid.equals(this.videoInfo.getVid()) || record.pid.equals(this.videoInfo.getPid()))) {
                this.videoInfo.setTimestamp(record.strTime * 1000);
            } else {
                this.videoInfo.setTimestamp(0);
            }
        }
        // Rebuilt on each open so the player receives the current login state.
        this.userInfo = buildUserInfo(this.videoInfo);
        RemindHelper remindHelper = new RemindHelper(this.context);
        TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();
        fillPlayerInfo(playerVideoInfo, videoInfo);
        this.openTimeMillis = System.currentTimeMillis();
        // The play type comes from fillPlayerInfo. Types 1 and 2 open at the stored definition,
        // and type 2 also from the resume timestamp read above. Type 4 opens the cover URL
        // directly. Any other type opens nothing, though the player is already stopped.
        switch (playerVideoInfo.getPlayType()) {
            case 1:
                this.player.openMediaPlayer(this.context, this.userInfo, playerVideoInfo, remindHelper.getDefinition(), 0, 0);
                return;
            case 2:
                this.player.openMediaPlayer(this.context, this.userInfo, playerVideoInfo, remindHelper.getDefinition(), this.videoInfo.getTimestamp(), 0);
                return;
            case 4:
                this.player.openMediaPlayerByUrl(this.context, videoInfo.getCoverUrl(), 0, 0);
                return;
            default:
                return;
        }
    }

    /**
     * Turns the app's play type into the player's numeric play type. TYPE_VOD gives 2, with cid,
     * vid and the dtype config. TYPE_LIVE stays 1, with the play URL as vid and the livetype
     * config. TYPE_LOCAL_FILE gives 4. Any other type stays 1 with no vid set.
     */
    private void fillPlayerInfo(TVK_PlayerVideoInfo playerVideoInfo, VideoInfo videoInfo) {
        int playType = 1;
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("livepid", videoInfo.getPid());
        switch (videoInfo.getPlayType()) {
            case TYPE_VOD:
                playerVideoInfo.setCid(videoInfo.getTitle());
                playerVideoInfo.setVid(videoInfo.getVid());
                // When a live id is present, it and the program id are passed as the next vid and
                // cid.
                if (videoInfo.hasLiveId()) {
                    playerVideoInfo.setNextVid(videoInfo.getLiveId());
                    playerVideoInfo.setNextCid(videoInfo.getProgramId());
                }
                playerVideoInfo.setReportInfoMap(reportMap);
                playerVideoInfo.setConfigMap("dtype", AppConfig.getConfig("player_core_vod_type", "3"));
                playType = 2;
                break;
            case TYPE_LIVE:
                playerVideoInfo.setVid(videoInfo.getPlayUrl());
                playerVideoInfo.setReportInfoMap(reportMap);
                playerVideoInfo.setConfigMap("livetype", AppConfig.getConfig("player_core_live_type", "auto"));
                break;
            case TYPE_LOCAL_FILE:
                playType = 4;
                break;
            default:
                break;
        }
        playerVideoInfo.setPlayType(playType);
    }

    /**
     * When already playing, it only switches to full screen and emits 101. Otherwise it picks an
     * action from the current state: reopen after an error or completion, start when an ad or
     * video is prepared, or report the buffering state while playback is active.
     */
    private void tryPlay() {
        Logger.logInfo("tryPlay:" + this.playerInfo.isPlaying());
        if (this.playerInfo.isPlaying()) {
            this.playerInfo.setFullScreen(true);
            if (this.listener != null) {
                this.listener.consume(Event.create(101));
                return;
            }
            return;
        }
        // Marked before the state checks, so the arbiter knows that the next start came from the
        // user.
        this.playbackGuard.setUserTriggered(true);
        // After an error or completion the player is stopped, so play means reopening the same
        // video rather than calling start.
        if (this.playerInfo.isErrorOrCompletion() && this.videoInfo != null) {
            openVideo(this.videoInfo);
        } else if (this.playerInfo.isPreAdOrVideoPrepared()) {
            // Avoids a second start call, which would double-count playCount, when the player is
            // already running.
            if (!this.player.isPlaying()) {
                startPlayback();
            }
        } else if (this.playerInfo.isMidAdPreparing()) {
            startPlayback();
        } else if (this.playerInfo.isMidAdPrepared()) {
            startPlayback();
        } else if (this.playerInfo.isPlaybackActive()) {
            if (this.playCount > 0) {
                this.listener.consume(Event.create(301, this.playerInfo));
            } else {
                this.listener.consume(Event.create(303, this.playerInfo));
            }
        }
    }

    /**
     * Increments playCount and starts the player only when a video was opened. Event 101 is still
     * emitted without one.
     */
    private void startPlayback() {
        if (this.videoInfo != null) {
            this.playCount++;
            this.player.start();
            if (this.prepareTimeMillis > 0) {
                Logger.logInfo(TAG, "prepared time to start time:" + (System.currentTimeMillis() - this.prepareTimeMillis));
                this.prepareTimeMillis = 0;
            }
            this.videoInfo.setAutoPlay(true);
        }
        if (this.listener != null) {
            this.listener.consume(Event.create(101));
        }
    }

    /**
     * Null or false uses the player's click-pause. True uses a hard pause. Either way, event 102
     * follows.
     */
    private void pausePlayer(Boolean hardPause) {
        if (hardPause == null || !hardPause.booleanValue()) {
            this.player.onClickPause();
        } else {
            this.player.pause();
        }
        if (this.listener != null) {
            this.listener.consume(Event.create(102));
        }
    }

    private void resumeDownload() {
        this.player.resumeDownload();
    }

    private void resumeAndPlay() {
        resumeDownload();
        tryPlay();
    }

    /**
     * An ad is skipped only when asked and one is playing. The arbiter's user flags are reset so
     * the skip does not count as a user action. The player is then paused and its download is
     * paused too.
     */
    private void pauseAndSkipAd(boolean skipAd) {
        if (skipAd && this.player.isPlayingAD()) {
            this.player.skipAd();
            this.playbackGuard.resetUserFlags();
        }
        pausePlayer((Boolean) null);
        this.player.pauseDownload();
    }

    /**
     * The COMPLETION state check makes repeated calls no-ops. It hard-pauses, stops, cancels
     * pending timer message 1, and reports watched seconds for VOD, such as 90500 ms giving 90.
     */
    private void complete() {
        if (this.playerInfo != null && this.videoInfo != null && this.playerInfo.getState() != PlayerState.COMPLETION) {
            this.playCount = 0;
            pausePlayer((Boolean) true);
            this.player.stop();
            this.playerInfo.setState(PlayerState.COMPLETION);
            this.handler.removeMessages(1);
            if (this.videoInfo != null && this.videoInfo.isVod()) {
                RemindReporter.reportPlay(this.videoInfo.getVid(), (System.currentTimeMillis() - this.startTimeMillis) / 1000, this.videoInfo.getTitle());
            }
        }
    }

    /**
     * Cancels the pending timer message and re-posts it 1000 ms later, so it does not fire while
     * the seek is in flight. If playback never started, tryPlay runs first. The position is
     * narrowed to int.
     */
    private void seekTo(long position) {
        this.handler.removeMessages(1);
        if (this.playCount == 0) {
            tryPlay();
            this.player.seekTo((int) position);
        } else {
            this.player.seekTo((int) position);
        }
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 1), 1000);
    }

    /**
     * Computes a target position and publishes it as playerInfo's start position with event 201.
     * It does not seek the player, and it leaves timer message 1 cancelled.
     */
    private void fastForward(float ratio) {
        long target;
        this.handler.removeMessages(1);
        long duration = this.player.getDuration();
        long currentPostion = this.player.getCurrentPostion();
        if (currentPostion < 0) {
            currentPostion = 0;
        }
        // Short videos of up to 240000 use a fixed window: ratio 0.5 adds 120000. Longer ones use
        // a quarter of the duration times ratio times 1.01: a duration of 600000 at ratio 0.5 adds
        // 75750.
        if (duration <= 240000) {
            target = currentPostion + ((long) (4.0f * ratio * 60.0f * 1000.0f));
        } else {
            target = currentPostion + ((long) ((((float) (duration / 4)) * ratio) * 1.01f));
        }
        // Keeps the target 3000 before the end and not below 0. For example, duration 200000,
        // position 150000 and ratio 0.5 give 270000, which becomes 197000.
        if (target > duration - 3000) {
            target = duration - 3000;
        } else if (target < 0) {
            target = 0;
        }
        this.playerInfo.setStartPosition(target);
        if (this.listener != null) {
            this.listener.consume(Event.create(201, this.playerInfo));
        }
    }

    private void release() {
        this.player.release();
    }

    /**
     * Both arguments are required, or nothing happens. It reopens the new video info at the chosen
     * definition tag from the current position. It marks the switch in progress and flags the
     * arbiter for a first play of a switched video.
     */
    public void switchDefinition(VideoInfo newVideoInfo, VideoDefinition videoDefinition) {
        if (newVideoInfo != null && videoDefinition != null) {
            this.videoInfo = newVideoInfo;
            this.switchingDefinition = true;
            this.playbackGuard.setFirstPlay(true);
            this.playbackGuard.setSwitchingVideo(true);
            // Read before stop, which may reset the player's position, so the reopen continues
            // where the viewer was.
            long currentPostion = this.player.getCurrentPostion();
            TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();
            fillPlayerInfo(playerVideoInfo, this.videoInfo);
            this.player.stop();
            this.playerInfo.setCurrentItem(videoDefinition);
            if (this.listener != null) {
                this.listener.consume(Event.create(2, this.videoInfo));
            }
            this.userInfo = buildUserInfo(this.videoInfo);
            this.player.openMediaPlayer(this.context, this.userInfo, playerVideoInfo, videoDefinition.getCurrentTag(), currentPostion, 0);
            RemindReporter.reportDefinitionSet(this.videoInfo.getVid(), videoDefinition.getCurrentTag());
        }
    }

    /**
     * A login checked by isQqLogined takes precedence over isWxLogined. With neither, an empty
     * TVK_UserInfo is returned. The videoInfo argument is not read.
     */
    public static TVK_UserInfo buildUserInfo(VideoInfo videoInfo) {
        TVK_UserInfo tvkUserInfo = new TVK_UserInfo();
        if (LoginManager.getInstance().isQqLogined()) {
            tvkUserInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_QQ);
            tvkUserInfo.setUin(LoginManager.getInstance().getQqId());
            tvkUserInfo.setLoginCookie(LoginManager.getInstance().getQqCookie());
        } else if (LoginManager.getInstance().isWxLogined()) {
            tvkUserInfo.setLogintype(TVK_UserInfo.LOGINTYPE.LOGIN_WX);
            tvkUserInfo.setWx_openID(LoginManager.getInstance().getWxLoginId());
            tvkUserInfo.setLoginCookie(LoginManager.getInstance().getWxCookie());
        }
        return tvkUserInfo;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPreAdListener
    public void onPreAdPreparing(TVK_IMediaPlayer mediaPlayer) {
        this.playerInfo.setState(PlayerState.PRE_AD_PREPARING);
        if (this.listener != null) {
            this.listener.consume(Event.create(3, this.playerInfo));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPreAdListener
    public void onPreAdPrepared(TVK_IMediaPlayer mediaPlayer, long adDuration) {
        this.playerInfo.setState(PlayerState.PRE_AD_PREPARED);
        if (this.listener != null) {
            this.listener.consume(Event.create(4, this.playerInfo));
        }
        Logger.logInfo(TAG, "onPreAdPrepared:" + this.playbackGuard.isPageVisible());
        if (this.playbackGuard.isPageVisible()) {
            boolean canPlay = this.playbackGuard.canPlay();
            Logger.logInfo(TAG, "onPreAdPrepared:" + canPlay);
            if (canPlay) {
                startPlayback();
            }
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparingListener
    public void onVideoPreparing(TVK_IMediaPlayer mediaPlayer) {
        this.playerInfo.setState(PlayerState.VIDEO_PREPARING);
        if (this.listener != null) {
            this.listener.consume(Event.create(5, this.playerInfo));
        }
        // In full screen, it also reports loading: 301 after a start and 303 before the first one.
        if (this.playerInfo.isFullScreen() && this.listener != null) {
            if (this.playCount > 0) {
                this.listener.consume(Event.create(301, this.playerInfo));
            } else {
                this.listener.consume(Event.create(303, this.playerInfo));
            }
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener
    public void onVideoPrepared(TVK_IMediaPlayer mediaPlayer) {
        // Stores width through setLastVolume and height through setQuality, and sets auto-play
        // when the video is taller than wide.
        this.playerInfo.setState(PlayerState.VIDEO_PREPARED);
        this.playerInfo.setLastVolume(this.player.getVideoWidth());
        this.playerInfo.setQuality(this.player.getVideoHeight());
        this.playerInfo.setAutoPlay(this.player.getVideoWidth() < this.player.getVideoHeight());
        // Starts the timer immediately, rather than after a delay as seekTo does.
        this.handler.sendMessage(Message.obtain(this.handler, 1));
        if (this.listener != null) {
            this.listener.consume(Event.create(6, this.playerInfo));
            this.listener.consume(Event.create(302));
        }
        Logger.logInfo(TAG, "onVideoPrepared:isForeground:" + this.playbackGuard.isPageVisible());
        if (this.playbackGuard.isPageVisible()) {
            boolean canPlay = this.playbackGuard.canPlay();
            Logger.logInfo(TAG, "onVideoPrepared:canPlay:" + canPlay);
            if (canPlay) {
                this.startTimeMillis = System.currentTimeMillis();
                startPlayback();
                return;
            }
            // The page is visible but the arbiter refuses, so the prepared video is paused. When
            // the page is not visible, nothing is called.
            pausePlayer((Boolean) null);
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPostrollAdListener
    public void onPostrollAdPreparing(TVK_IMediaPlayer mediaPlayer) {
        this.playerInfo.setState(PlayerState.POST_AD_PREPARING);
        if (this.listener != null) {
            this.listener.consume(Event.create(9, this.playerInfo));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPostrollAdListener
    public void onPostrollAdPrepared(TVK_IMediaPlayer mediaPlayer, long adDuration) {
        this.playerInfo.setState(PlayerState.POST_AD_PREPARED);
        if (this.listener != null) {
            this.listener.consume(Event.create(10, this.playerInfo));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCompletionListener
    public void onCompletion(TVK_IMediaPlayer mediaPlayer) {
        // Live streams ignore completion. VOD reports watched seconds since startTimeMillis and
        // emits event 11 with the video info.
        if (this.videoInfo != null && !this.videoInfo.isLive()) {
            this.playerInfo.setState(PlayerState.COMPLETION);
            RemindReporter.reportPlay(this.videoInfo.getVid(), (System.currentTimeMillis() - this.startTimeMillis) / 1000, this.videoInfo.getTitle());
            if (this.listener != null) {
                this.listener.consume(Event.create(11, this.videoInfo));
            }
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener
    public void onAdExitFullScreenClick(TVK_IMediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.consume(Event.create(10004));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener
    public void onAdFullScreenClick(TVK_IMediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.consume(Event.create(10009, Integer.valueOf(0)));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener
    public void onAdSkipClick(TVK_IMediaPlayer mediaPlayer, boolean skipped) {
        if (this.listener != null && this.videoInfo != null) {
            this.listener.consume(Event.create(10301, new VideoFlagsHolder(skipped, this.videoInfo.getTitle())));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener
    public void onAdReturnClick(TVK_IMediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.consume(Event.create(10004));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnGetUserInfoListener
    public TVK_UserInfo onGetUserInfo(TVK_IMediaPlayer mediaPlayer) {
        // Rebuilt on every request, so a login change after opening is picked up.
        this.userInfo = buildUserInfo(this.videoInfo);
        return this.userInfo;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnInfoListener
    public boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object extra) {
        switch (what) {
            case 21:
                if (this.listener != null) {
                    this.listener.consume(Event.create(301, this.playerInfo));
                }
                if (!this.buffering) {
                    this.buffering = true;
                    break;
                }
                break;
            case 22:
                if (this.listener != null) {
                    this.listener.consume(Event.create(302, this.playerInfo));
                }
                if (this.seeking) {
                    this.seeking = false;
                }
                if (this.switchingDefinition) {
                    this.switchingDefinition = false;
                }
                if (this.buffering) {
                    this.buffering = false;
                    break;
                }
                break;
            case 23:
                if (this.listener != null) {
                    this.listener.consume(Event.create(304, this.playerInfo));
                }
                // Needs an open in progress and a timing object. The zeroing of openTimeMillis
                // below makes later 23 codes skip this block until the next open.
                if (!(this.videoInfo == null || this.videoInfo.getReadyTimeCost() == null || this.openTimeMillis <= 0)) {
                    // The stored action parse time is read as a start instant and replaced with
                    // the elapsed time since then.
                    this.videoInfo.getReadyTimeCost().setActionParseTime(System.currentTimeMillis() - this.videoInfo.getReadyTimeCost().getActionParseTime());
                    this.videoInfo.getReadyTimeCost().setVideopreparedTime(System.currentTimeMillis() - this.openTimeMillis);
                    this.videoInfo.getReadyTimeCost().report();
                    this.openTimeMillis = 0;
                    this.prepareTimeMillis = System.currentTimeMillis();
                    Logger.logInfo(TAG, "onVideoPrepared action parse to first frame consume（ms）:" + this.videoInfo.getReadyTimeCost().getActionParseTime() + ",open to first frame(ms):" + this.videoInfo.getReadyTimeCost().getVideopreparedTime());
                }
                break;
            case 25:
                if (this.listener != null) {
                    this.listener.consume(Event.create(501, this.playerInfo));
                    break;
                }
                break;
            case 26:
                if (this.listener != null && (extra instanceof Integer)) {
                    if (this.listener != null) {
                        // Only an Integer extra is forwarded, multiplied by 1000. For example, 30
                        // becomes 30000.
                        this.listener.consume(Event.create(601, Integer.valueOf(((Integer) extra).intValue() * 1000)));
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnErrorListener
    public boolean onError(TVK_IMediaPlayer mediaPlayer, int model, int what, int extra, String detailInfo, Object detail) {
        // Stops only if still playing, then enters ERROR, which tryPlay later treats as needing a
        // reopen.
        if (this.player.isPlaying()) {
            this.player.stop();
        }
        this.playerInfo.setState(PlayerState.ERROR);
        VideoFormat videoFormat = new VideoFormat(model, what, extra, detailInfo);
        // When the detail is a TVK_NetVideoInfo, its error title and text become the format's
        // label and hint.
        if (detail instanceof TVK_NetVideoInfo) {
            videoFormat.setLabel(((TVK_NetVideoInfo) detail).getErrtitle());
            videoFormat.setHint(((TVK_NetVideoInfo) detail).getErrInfo());
        }
        if (this.listener != null) {
            this.listener.consume(Event.create(12, videoFormat));
        }
        if (FeatureFlags.isDisabled()) {
            ToastUtils.showToast(this.context, ",model:" + model + ",what:" + what + ",extra:" + extra + ",detailInfo:" + detailInfo, 1);
        }
        // Returns false in every case.
        return false;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener
    public void onAdWarnerTipClick(TVK_IMediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.consume(Event.create(10303));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPermissionTimeoutListener
    public void onPermissionTimeout(TVK_IMediaPlayer mediaPlayer) {
        if (this.listener != null) {
            this.listener.consume(Event.create(30602));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener
    public void onNetVideoInfo(TVK_IMediaPlayer mediaPlayer, TVK_NetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            Logger.logError(TAG, "failed to get TVK_NetVideoInfo");
            return;
        }
        // Null info is logged and dropped. Otherwise the work is moved onto the main-looper
        // handler.
        this.handler.post(new VideoInfoRunnable(this, netVideoInfo));
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener
    public void onMidAdStartCountdown(TVK_IMediaPlayer mediaPlayer, long countdownTime, long adDuration) {
        this.playerInfo.setState(PlayerState.MID_AD_PREPARING);
        if (this.listener != null) {
            this.listener.consume(Event.create(7, this.playerInfo));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener
    public void onMidAdCountdown(TVK_IMediaPlayer mediaPlayer, long remainingTime) {
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener
    public void onMidAdEndCountdown(TVK_IMediaPlayer mediaPlayer, long adDuration) {
        this.playerInfo.setState(PlayerState.MID_AD_PREPARED);
        if (this.listener != null) {
            this.listener.consume(Event.create(8, this.playerInfo));
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener
    public void onMidAdPlayCompleted(TVK_IMediaPlayer mediaPlayer) {
        this.playerInfo.setState(PlayerState.VIDEO_PREPARED);
        if (this.listener != null) {
            this.listener.consume(Event.create(6, this.playerInfo));
        }
        // Playback resumes as soon as the mid-roll ends, without consulting the arbiter.
        startPlayback();
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener
    public void onLandingViewClosed(TVK_IMediaPlayer mediaPlayer) {
        // Counts as a start for playCount, but the player's start method is not called here.
        this.playCount++;
        if (this.videoInfo != null) {
            this.videoInfo.setAutoPlay(true);
        }
        if (this.listener != null) {
            this.listener.consume(Event.create(101));
        }
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventHandler
    public boolean onGiftSent(Event event) {
        // The arbiter sees every event before the switch below, so its flags are current when the
        // playback paths consult it. It always returns false.
        this.playbackGuard.onGiftSent(event);
        switch (event.getType()) {
            case 0:
                this.playCount = 0;
                this.playerInfo.setState(PlayerState.INIT);
                if (this.listener != null) {
                    this.listener.consume(Event.create(1, this.playerInfo));
                }
                break;
            case 10000:
            case 20011:
                if (this.playerInfo != null && !this.playerInfo.isError()) {
                    tryPlay();
                }
                break;
            case 10001:
            case 20006:
                // The payload must be a Boolean or null; any other type throws ClassCastException.
                Boolean hardPause = (Boolean) event.getPayload();
                // A hard pause goes through even in the error state. A soft or null pause is
                // applied only when there is no error.
                if ((hardPause != null && hardPause.booleanValue()) || (this.playerInfo != null && !this.playerInfo.isError())) {
                    pausePlayer(hardPause);
                }
                break;
            case 10002:
                seekTo(((Long) event.getPayload()).longValue());
                // Set after the call, so the seek's own buffering is excluded from the stall count
                // until info 22 clears it.
                this.seeking = true;
                break;
            case 10003:
                fastForward(((Float) event.getPayload()).floatValue());
                this.seeking = true;
                break;
            case 10020:
                // Removing first keeps at most one pending message 1 from this path.
                this.handler.removeMessages(1);
                this.handler.sendMessage(Message.obtain(this.handler, 1));
                break;
            case 10107:
                if (this.playerInfo != null) {
                    this.playerInfo.setVolume(((Integer) event.getPayload()).intValue());
                }
                if (this.videoInfo != null) {
                    RemindReporter.reportVolumeSet(this.videoInfo.getVid(), ((Integer) event.getPayload()).intValue());
                }
                break;
            case 10302:
                this.player.onSkipAdResult((Boolean) event.getPayload());
                break;
            case 20000:
                openVideo((VideoInfo) event.getPayload());
                break;
            case 20001:
                release();
                break;
            case 20003:
                complete();
                break;
            case 30000:
                // A null payload means pause without skipping an ad.
                pauseAndSkipAd(event.getPayload() == null ? false : ((Boolean) event.getPayload()).booleanValue());
                break;
            case 30001:
                resumeDownload();
                break;
            case 30002:
                resumeAndPlay();
                break;
            default:
                break;
        }
        return false;
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventSource
    public void attach(EventSink eventSink) {
        // Only one sink is kept: attaching replaces the previous one, and the arbiter is given the
        // same sink.
        this.listener = eventSink;
        this.playbackGuard.attach(eventSink);
    }
}
