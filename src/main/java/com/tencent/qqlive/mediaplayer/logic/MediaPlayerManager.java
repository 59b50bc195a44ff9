/*
 * Runs one playback at a time for the SDK's callers. An open by video id fetches a play manager
 * and runs a PlayUrlTask on the thread pool; the task posts its result to the PlayerEventHandler,
 * which calls onPlayUrl on the main thread, and from there it joins the same open path as an open
 * by URL. open asks PlayerStrategy for a list of player ids, and openNextPlayer walks that list.
 * The handler calls openNextPlayer again, with the failure position, whenever the running player
 * reports an error code. stopPlayer is the shared teardown for the player, the pending URL task
 * and the held play id.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.SystemMediaPlayer;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;

/**
 * The SDK's player. It opens a video by id through the play manager, or a URL or local file as
 * given, lets the strategy choose the players to try, drives the chosen one and tells the
 * listeners what it reports. A player that fails is replaced by the next one the strategy listed,
 * at the position it failed at; when none is left the error listeners are told.
 */
public class MediaPlayerManager implements TVK_IMediaPlayer {
    // the model reported with errors of the players themselves
    static final int ERROR_MODEL_PLAYER = 1;
    // the model reported when the play manager cannot give a URL for a video id
    static final int ERROR_MODEL_PLAY_MANAGER = 2;

    /**
     * Kept as the application context where one exists, so the manager does not hold on to the
     * caller's own context.
     */
    Context context;
    IVideoViewBase videoView;
    /**
     * The running player. It is null when nothing is open, after the handler clears it on
     * completion or error, and after stopPlayer; the getters below report 0 or false while it is
     * null.
     */
    IPlayerBase player;
    PlayerEventHandler handler;
    final PlayerListenerManager listenerManager = new PlayerListenerManager();
    TVK_IMediaPlayer.OnGetUserInfoListener userInfoListener;
    TVK_UserInfo userInfo;
    TVK_PlayerVideoInfo playerVideoInfo;
    IPlayManager playManager;
    /**
     * -1 while no play id from the play manager is held; stopPlayer frees a held id and resets
     * this to -1.
     */
    int playId = -1;
    /**
     * The task started by the latest openMediaPlayer; onPlayUrl compares against it by identity to
     * drop the results of tasks overtaken by a later open or a stop.
     */
    PlayUrlTask urlTask;
    String url;
    long startPosition;
    long endPos;
    /**
     * Player ids chosen by PlayerStrategy for the current url, and the index of the next one to
     * try; openNextPlayer moves playerIndex past each id it tries or skips.
     */
    ArrayList<Integer> playerList = new ArrayList<Integer>();
    int playerIndex = 0;

    public MediaPlayerManager(Context context, IVideoViewBase videoView) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.videoView = videoView;
        // The handler runs on the main looper, so PlayUrlTask results and player events reach the
        // listeners on the main thread.
        this.handler = new PlayerEventHandler(this, Looper.getMainLooper());
    }

    @Override
    public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition) {
        this.userInfo = userInfo;
        this.playerVideoInfo = videoInfo == null ? new TVK_PlayerVideoInfo() : videoInfo;
        // Play type 4 means the vid field holds a URL or path, which is opened directly without
        // the play manager.
        if (4 == this.playerVideoInfo.getPlayType()) {
            openMediaPlayerByUrl(context, this.playerVideoInfo.getVid(), startPosition, skipEndPosition);
            return;
        }
        // Stops the previous playback first. This also clears urlTask, so a task still running for
        // an earlier open counts as overtaken when its result arrives.
        stopPlayer();
        this.playManager = FactoryManager.getPlayManager();
        String cookie = userInfo == null ? "" : userInfo.getLoginCookie();
        this.urlTask = new PlayUrlTask(this, this.playManager, this.playerVideoInfo, definition, cookie, startPosition, skipEndPosition);
        // The URL lookup can block, so it runs on the pool; the manager continues in onPlayUrl
        // once the task posts back.
        ThreadUtils.threadPool.execute(this.urlTask);
    }

    /** Opens the URL the play manager gave for the last open by id; a task that was overtaken only frees its play. */
    void onPlayUrl(PlayUrlTask task) {
        // Example: open A, then open B before A's lookup ends. A's result arrives while urlTask
        // points at B, so only A's play id is freed here.
        if (task != this.urlTask) {
            if (task.playId >= 0) {
                task.playManager.stopPlay(task.playId);
            }
            return;
        }
        this.urlTask = null;
        // Covers both a refused play (id -1, for which PlayUrlTask leaves playUrl null) and an id
        // that came back without a URL. Any id held is freed, and error model 2 is reported with
        // the play id in the error-code place.
        if (TextUtils.isEmpty(task.playUrl)) {
            if (task.playId >= 0) {
                task.playManager.stopPlay(task.playId);
            }
            Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "openMediaPlayer, no url for vid: " + task.videoInfo.getVid());
            this.listenerManager.notifyError(this, ERROR_MODEL_PLAY_MANAGER, task.playId, 0, "no play url for " + task.videoInfo.getVid(), null);
            return;
        }
        // open comes first because it calls stopPlayer, which frees any held playId. Storing
        // task.playId afterwards keeps the new id from being freed at once.
        open(task.playUrl, task.startPosition, task.skipEndPosition);
        this.playId = task.playId;
        if (task.netVideoInfo != null) {
            this.listenerManager.notifyNetVideoInfo(this, task.netVideoInfo);
        }
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition) {
        // Keeps the caller's video info when it already describes a URL play (type 4), which is
        // the case when openMediaPlayer forwards here. Otherwise a fresh type-4 info wraps the
        // url.
        if (this.playerVideoInfo == null || 4 != this.playerVideoInfo.getPlayType()) {
            this.playerVideoInfo = new TVK_PlayerVideoInfo(4, url, "");
        }
        open(url, startPosition, skipEndPosition);
    }

    private void open(String url, long startPosition, long skipEndPosition) {
        stopPlayer();
        this.url = url;
        this.startPosition = startPosition;
        this.endPos = skipEndPosition;
        // The strategy picks the candidate players from the video info and its play format; the
        // other arguments are fixed here.
        this.playerList = PlayerStrategy.selectPlayers(this.context, this.playerVideoInfo, "", PlayerStrategy.getPlayFormat(this.context, this.playerVideoInfo), false, null, 0);
        this.playerIndex = 0;
        this.listenerManager.notifyVideoPreparing(this);
        // lastError is 0 here, so if the strategy returns no ids the error listeners get code 0.
        openNextPlayer(startPosition, 0);
    }

    /**
     * Opens the next player of the strategy's list at the position; tells the error listeners
     * with the last code when none is left.
     */
    void openNextPlayer(long position, int lastError) {
        // Example with list [2, 1]: id 2 is skipped and id 1 builds a SystemMediaPlayer. If its
        // open throws, the loop ends and the error carries lastError. On a later player error the
        // handler calls this again, and the loop resumes after the ids already used.
        while (this.playerIndex < this.playerList.size()) {
            int playerId = this.playerList.get(this.playerIndex++);
            // only the system player is built here; the self players need the native core
            if (1 != playerId) {
                Logger.log("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "player " + playerId + " is not available, try the next");
                continue;
            }
            // A fresh player is built for each attempt and given the manager's handler, so its
            // events arrive as the messages PlayerEventHandler handles.
            this.player = new SystemMediaPlayer(this.context, this.handler, this.videoView);
            try {
                // On a retry the position is where the failed player stopped, so playback resumes
                // there.
                this.player.open(this.url, null, position, this.endPos, isLocalUrl(this.url));
                return;
            } catch (Exception e) {
                Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "open failed: " + e.toString());
                this.player = null;
            }
        }
        // Reached when every remaining id was skipped or failed to open; the code is the last
        // player error, or 0 on the first pass.
        this.listenerManager.notifyError(this, ERROR_MODEL_PLAYER, lastError, 0, "no player could play " + this.url, null);
    }

    static boolean isLocalUrl(String url) {
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }

    private void stopPlayer() {
        // Clearing urlTask makes any pending PlayUrlTask count as overtaken in onPlayUrl.
        this.urlTask = null;
        if (this.player != null) {
            // The field is cleared before stop is called, so it is already null even if stop
            // throws.
            IPlayerBase stopping = this.player;
            this.player = null;
            stopping.stop();
        }
        // The play id is freed only when both a play manager and a held id exist.
        if (this.playManager != null && this.playId >= 0) {
            this.playManager.stopPlay(this.playId);
            this.playId = -1;
        }
    }

    @Override
    public void start() {
        if (this.player == null) {
            return;
        }
        try {
            // A failure to start is only logged: listeners are not told and the player stays set.
            this.player.start2();
        } catch (Exception e) {
            Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "start: " + e.toString());
        }
    }

    @Override
    public void pause() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Override
    public void onClickPause() {
        pause();
    }

    @Override
    public void stop() {
        stopPlayer();
    }

    @Override
    public void release() {
        // Stops as stop does, then drops every listener, including the user info listener.
        stopPlayer();
        this.listenerManager.clearAllListeners();
        this.userInfoListener = null;
    }

    @Override
    public void seekTo(int position) {
        if (this.player != null) {
            // Mode 2 makes the value a position in milliseconds.
            this.player.seekTo(position, 2);
        }
    }

    @Override
    public long getDuration() {
        return this.player == null ? 0 : this.player.getDuration();
    }

    @Override
    public long getCurrentPostion() {
        return this.player == null ? 0 : this.player.getCurrentPosition();
    }

    /** How far into the video playback has got since it was opened. */
    @Override
    public long getPlayedTime() {
        // Example: opened at 30000 ms and now at 45000 ms gives 15000. A seek back before the
        // start position clamps the result to 0.
        return Math.max(0, getCurrentPostion() - this.startPosition);
    }

    @Override
    public int getBufferPercent() {
        return this.player == null ? 0 : this.player.getBufferPercent();
    }

    @Override
    public int getVideoWidth() {
        return this.player == null ? 0 : this.player.getVideoWidth2();
    }

    @Override
    public int getVideoHeight() {
        return this.player == null ? 0 : this.player.getVideoHeight2();
    }

    @Override
    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying2();
    }

    @Override
    public boolean isPauseing() {
        return this.player != null && this.player.isPaused();
    }

    /** Whether a video is open, playing or paused. */
    @Override
    public boolean isContinuePlaying() {
        // False while no player is open, since both checks need a player.
        return isPlaying() || isPauseing();
    }

    // Ads come with the ad controllers, which this build does not create.
    @Override
    public boolean isADRunning() {
        return false;
    }

    @Override
    public boolean isPlayingAD() {
        return false;
    }

    @Override
    public boolean isAdMidPagePresent() {
        return false;
    }

    @Override
    public void skipAd() {
    }

    @Override
    public void onSkipAdResult(boolean skipped) {
    }

    @Override
    public void pauseDownload() {
        // Acts only once an open by id has fetched a play manager, because URL opens do not set
        // it.
        if (this.playManager != null) {
            this.playManager.pauseDownloadOn3G();
        }
    }

    @Override
    public void resumeDownload() {
        if (this.playManager != null) {
            this.playManager.resumeDownloadOn3G();
        }
    }

    @Override
    public void setOnPreAdListener(OnPreAdListener listener) {
        this.listenerManager.addPreAdListener(listener);
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener listener) {
        this.listenerManager.addMidAdListener(listener);
    }

    @Override
    public void setOnPostrollAdListener(OnPostrollAdListener listener) {
        this.listenerManager.addPostrollAdListener(listener);
    }

    @Override
    public void setOnAdClickedListener(OnAdClickedListener listener) {
        this.listenerManager.addAdClickedListener(listener);
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
        this.listenerManager.addVideoPreparingListener(listener);
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        this.listenerManager.addVideoPreparedListener(listener);
    }

    @Override
    public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
        this.listenerManager.addNetVideoInfoListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listenerManager.addCompletionListener(listener);
    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) {
        this.listenerManager.addPermissionTimeoutListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.listenerManager.addSeekCompleteListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.listenerManager.addErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.listenerManager.addInfoListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.listenerManager.addVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
        // Unlike the listeners above, which go to the listener manager, this one replaces a single
        // field, and release clears it.
        this.userInfoListener = listener;
    }
}
