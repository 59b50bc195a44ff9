package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

/**
 * A player the manager drives. Events go to the handler the player was given: 2 prepared, 1 seek
 * completed, 3 video size (arg1 x arg2), 21 and 22 buffering start and end, 23 first frame, and,
 * when playback ends, 0 for completion or the error code, with the position in arg1 and the state
 * it failed in in arg2.
 */
public interface IPlayerBase {

    /** Ordered: the states between PREPARED and STOPPED are those of a running playback. */
    enum PlayerState {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STARTED_SEEKING, PAUSED_SEEKING, STOPPED
    }

    /** Receives decoded frames of players that output them. */
    interface PlayerCallback {
        void onVideoFrame(byte[] data, int width, int height);
    }

    void open(String url, String[] backupUrls, long startPos, long skipEndMs, boolean isLocalPlay) throws Exception;

    void start2() throws Exception;

    void pause();

    void stop();

    /** mode 2: value is a position in ms; mode 4: a percentage of the duration. */
    void seekTo(int value, int mode);

    void setDisplay(SurfaceHolder holder);

    void updateVideoView(IVideoViewBase dispView);

    long getDuration();

    long getCurrentPosition();

    int getVideoWidth2();

    int getVideoHeight2();

    boolean isPlaying2();

    boolean isPaused();

    boolean isMuted();

    boolean setOutputMute(boolean mute);

    void setAudioGain(float gain);

    void setLoopback(boolean loop, long loopStart, long loopEnd);

    void setViewport(int left, int top, int width, int height, int viewWidth, int viewHeight);

    /** 1 the system player, 2 the self player. */
    int getPlayerType();

    String getPlayerName();

    int getBuffertimeMS();

    int getBufferPercent();

    int getVideoRotation();

    int getPlaybackRate();

    int getAudioSessionId();

    void setAccurateSeek(boolean accurate);

    void setExtraParameter(int key, String value);

    int getTrackCount();

    boolean selectTrack(String name, String url, int index);

    String[] getTrackNames();

    boolean hasTrack(int index);

    String[] getAudioTrackNames();

    boolean hasAudioTrack(int index);

    String getStreamInfo();

    void setCgiDuration(long cgiDuration);

    void setPlayerListener(PlayerCallback listener);

    void setPreload(boolean preload);

    void setHeaders(Map<String, String> headers);

    String getProperty(String key);

    void setBufferSize(int size);
}
