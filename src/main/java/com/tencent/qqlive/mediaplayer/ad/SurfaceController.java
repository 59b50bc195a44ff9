/*
 * Contract for a surface-backed player that takes a surface holder or view, player and user info
 * and a listener. It runs the prepare, start, pause, resume, stop, reset and release lifecycle and
 * reports position, duration and state. It adds full-screen enter and exit, definition switching,
 * ad skipping and retry.
 */
package com.tencent.qqlive.mediaplayer.ad;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public interface SurfaceController {


    void setPlayerInfo(TVK_PlayerVideoInfo playerInfo, String reportInfo, TVK_UserInfo userInfo);

    void setUserInfo(TVK_UserInfo userInfo);

    void attachView(IVideoViewBase view);

    void setListener(SurfaceListener listener);

    void setSpeed(float speed);

    void prepare();

    void start();

    void stop();

    void reset();

    long getCurrentPosition();

    /**
     * Among these controllers, only this one exposes getDuration, which can supply
     * computeSeekPosition's duration argument.
     */
    long getDuration();

    boolean isPlaying();

    int computeSeekPosition(int duration, int skipHead);

    boolean setMuted(boolean mute);

    void setLooping(boolean looping);

    void setSurfaceHolder(SurfaceHolder holder);

    void enterFullScreen();

    boolean isFullScreen();

    /**
     * 退出全屏
     */
    void exitFullScreen();

    void resume();

    void pause();

    void release();

    boolean isPrepared();

    boolean isCompleted();

    boolean isBuffering();

    boolean isLooping();

    void switchDefinition();

    void skipAd();

    void retry();
}
