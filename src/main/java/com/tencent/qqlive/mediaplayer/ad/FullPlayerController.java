/*
 * Declares one contract for a player that combines surface handling, playback control and key
 * input. A caller hands it a surface holder or an attached view, player and user info and a
 * listener. It then drives an open, prepare, start, pause, resume, stop, reset and release
 * lifecycle and asks for buffering, completion, looping and full-screen state. Ad skipping and
 * retry sit alongside that lifecycle.
 */
package com.tencent.qqlive.mediaplayer.ad;

import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public interface FullPlayerController {

    void setSurfaceHolder(SurfaceHolder holder);

    void setPlayerInfo(TVK_PlayerVideoInfo playerInfo, String reportInfo, TVK_UserInfo userInfo);

    void setUserInfo(TVK_UserInfo userInfo);

    void attachView(IVideoViewBase view);

    void setListener(FullPlayerListener listener);

    boolean setMuted(boolean mute);

    void setSpeed(float speed);

    void openVideo(TVK_PlayerVideoInfo playerInfo, String reportInfo, TVK_UserInfo userInfo);

    void prepare();

    void start();

    void stop();

    void reset();

    void resume();

    void pause();

    boolean isPlaying();

    boolean isPrepared();

    boolean isBuffering();

    void enterFullScreen();

    boolean isFullScreen();

    boolean onKeyEvent(KeyEvent keyEvent);

    long getCurrentPosition();

    String getDefinition();

    void setLooping(boolean looping);

    boolean isCompleted();

    boolean isLooping();

    /**
     * Takes a duration and a head-skip amount as ints and returns an int position; this interface
     * does not fix their units.
     */
    int computeSeekPosition(int duration, int skipHead);

    void skipAd();

    void retry();

    void release();


}
