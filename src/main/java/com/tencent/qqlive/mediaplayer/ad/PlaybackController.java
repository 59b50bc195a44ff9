/*
 * Contract for playback driven through a listener and an attached view. The caller opens a video
 * with a business type, player info and user info. It then controls the video through start,
 * pause, resume, stop, reset and release and queries its state.
 */
package com.tencent.qqlive.mediaplayer.ad;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public interface PlaybackController {


    void setListener(PlaybackListener listener);

    void attachView(IVideoViewBase view);

    void setUserInfo(TVK_UserInfo userInfo);

    void setSpeed(float speed);

    /**
     * Unlike the other controllers here, openVideo takes an int business type before the player
     * info.
     */
    void openVideo(int bizType, TVK_PlayerVideoInfo playerInfo, String reportInfo, TVK_UserInfo userInfo);

    void start();

    void stop();

    void reset();

    boolean setMuted(boolean mute);

    void resume();

    void pause();

    void enterFullScreen();

    void retry();

    void release();

    long getCurrentPosition();

    boolean isCompleted();

    boolean isBuffering();

    boolean isPrepared();

    void prepare();

    boolean isFullScreen();

    boolean isPlaying();

    int computeSeekPosition(int duration, int skipHead);

    void setLooping(boolean looping);
}
