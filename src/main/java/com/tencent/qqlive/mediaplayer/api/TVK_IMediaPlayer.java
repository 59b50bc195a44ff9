/*
 * Declares the contract a host uses to drive one player: it opens content by video info or by URL,
 * controls playback, ads and downloading, and receives events through listener interfaces
 * registered with the set methods; instances come from TVK_IProxyFactory.createMediaPlayer.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A player of the SDK: it opens a video by id or a URL (a local file too), plays, pauses, seeks
 * and stops it, and tells its listeners what happens.
 */
public interface TVK_IMediaPlayer {

    /**
     * Each callback below passes the player it concerns, so one listener object can serve several
     * players.
     */
    interface OnPreAdListener {
        void onPreAdPreparing(TVK_IMediaPlayer mediaPlayer);

        void onPreAdPrepared(TVK_IMediaPlayer mediaPlayer, long adDuration);
    }

    /**
     * The mid-roll callbacks carry the countdown length and ad duration at the start, the time
     * remaining on each tick, and the ad duration again at the end.
     */
    interface OnMidAdListener {
        void onMidAdStartCountdown(TVK_IMediaPlayer mediaPlayer, long countdownTime, long adDuration);

        void onMidAdCountdown(TVK_IMediaPlayer mediaPlayer, long remainingTime);

        void onMidAdEndCountdown(TVK_IMediaPlayer mediaPlayer, long adDuration);

        void onMidAdPlayCompleted(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnPostrollAdListener {
        void onPostrollAdPreparing(TVK_IMediaPlayer mediaPlayer);

        void onPostrollAdPrepared(TVK_IMediaPlayer mediaPlayer, long adDuration);
    }

    interface OnAdClickedListener {
        void onAdExitFullScreenClick(TVK_IMediaPlayer mediaPlayer);

        void onAdFullScreenClick(TVK_IMediaPlayer mediaPlayer);

        void onAdReturnClick(TVK_IMediaPlayer mediaPlayer);

        void onAdSkipClick(TVK_IMediaPlayer mediaPlayer, boolean skipped);

        void onAdWarnerTipClick(TVK_IMediaPlayer mediaPlayer);

        void onLandingViewClosed(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(TVK_IMediaPlayer mediaPlayer, TVK_NetVideoInfo netVideoInfo);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(TVK_IMediaPlayer mediaPlayer);
    }

    interface OnGetVideoPlayUrlListener {
        void onGetVideoPlayUrl(TVK_IMediaPlayer mediaPlayer, String playUrl);
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(TVK_IMediaPlayer mediaPlayer, int id, int width, int height, Bitmap image);

        void onCaptureImageFailed(TVK_IMediaPlayer mediaPlayer, int id, int errCode);
    }

    /**
     * Unlike most listeners this one returns a boolean, and beside the numeric codes it receives a
     * text detailInfo and an untyped detail object.
     */
    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer mediaPlayer, int model, int what, int extra, String detailInfo, Object detail);
    }

    /**
     * extra is an untyped Object, so a listener must check its type before casting it.
     */
    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object extra);
    }

    /**
     * Both methods take four ints and whether an ad is shown; the second names its last two x and
     * y where the first has r and b.
     */
    interface OnLogoPositonlistener {
        void onLogoPosition(TVK_IMediaPlayer mediaPlayer, int l, int t, int r, int b, boolean isAdShowed);

        void onOriginalLogoPosition(TVK_IMediaPlayer mediaPlayer, int l, int t, int x, int y, boolean isAdShowed);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(TVK_IMediaPlayer mediaPlayer, int width, int height);
    }

    interface OnExternalSubtitleInfoListener {
        void onExernalSubtilteInfo(TVK_IMediaPlayer mediaPlayer, boolean result, int listIndex);
    }

    /**
     * The only listener that hands data back to the player: through it the player can ask the host
     * for a TVK_UserInfo.
     */
    interface OnGetUserInfoListener {
        TVK_UserInfo onGetUserInfo(TVK_IMediaPlayer mediaPlayer);
    }

    /**
     * Opening by video info carries the user and a definition; the URL form below takes neither,
     * only the same start and skip-end positions.
     */
    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition);

    void start();

    void pause();

    void onClickPause();

    void stop();

    void release();

    void seekTo(int position);

    long getDuration();

    long getCurrentPostion();

    long getPlayedTime();

    int getBufferPercent();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isPauseing();

    boolean isContinuePlaying();

    boolean isADRunning();

    boolean isPlayingAD();

    boolean isAdMidPagePresent();

    /**
     * skipAd and onSkipAdResult come as a pair, the second taking the outcome as a boolean.
     */
    void skipAd();

    void onSkipAdResult(boolean skipped);

    /**
     * Download control has its own methods apart from playback control, so it can be held or
     * resumed without calling pause or start.
     */
    void pauseDownload();

    void resumeDownload();

    /**
     * The interface offers only set methods, one per listener type, and no remove; whether passing
     * null clears a listener is up to the implementation.
     */
    void setOnPreAdListener(OnPreAdListener listener);

    void setOnMidAdListener(OnMidAdListener listener);

    void setOnPostrollAdListener(OnPostrollAdListener listener);

    void setOnAdClickedListener(OnAdClickedListener listener);

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnGetUserInfoListener(OnGetUserInfoListener listener);
}
