/*
 * Hosts a player screen that plays only videos passed in the launching intent whose play type is
 * local file. onCreate builds the player before reading the intent, because bindVideoInfo skips
 * loading when mPlayerProxy is still null. The player comes from the SDK proxy factory: a video
 * view is placed inside RemindPlayerView, a media player is created on that view, and both are
 * wrapped in a BaseVideoPlayerProxy that calls back into this activity. Lifecycle callbacks pass
 * pause, resume and destroy on to the proxy, and player callbacks set the requested screen
 * orientation.
 */
package com.tencent.qqlivebroadcast.business.remind.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.common.util.DialogUtils;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.player.BaseVideoPlayerProxy;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoFlagsHolder;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.recorder.views.HeaderLayout;
import com.tencent.qqlivebroadcast.business.remind.listener.RemindPlayerEventListener;
import com.tencent.qqlivebroadcast.business.remind.view.RemindPlayerView;

public class LocalPlayerActivity extends BaseActivity implements RemindPlayerEventListener {
    private static final String TAG = "LocalPlayerActivity";
    private HeaderLayout mHeaderLayout;
    private BaseVideoPlayerProxy mPlayerProxy;
    private RemindPlayerView mPlayerView;

    /**
     * Play type read from the intent's video info; it stays null when the intent has no
     * "extra_video_info" extra.
     */
    private VideoPlayType mVideoPlayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from timing out for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_remind_player);
        // Must run before handleIntent: if the proxy is not created yet, the video from the intent
        // is silently not loaded.
        initPlayer();
        handleIntent(getIntent());
        DialogUtils.keepImmersive(this);
    }

    /**
     * Loads the video, then picks an orientation from isFullScreen: false requests landscape, true
     * requests portrait. A null info loads nothing and leaves the orientation unchanged.
     */
    private void applyVideoInfo(VideoInfo videoInfo) {
        bindVideoInfo(videoInfo);
        if (videoInfo != null) {
            if (!videoInfo.isFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Passes the same info to both loadVideo and loadVideoDetailInfo, in that order. It does
     * nothing when info is null or when the proxy factory was unavailable in initPlayer.
     */
    private void bindVideoInfo(VideoInfo info) {
        if (info != null) {
            if (mPlayerProxy != null) {
                mPlayerProxy.loadVideo(info);
                mPlayerProxy.loadVideoDetailInfo(info);
            }
        }
    }

    /**
     * Only TYPE_LOCAL_FILE videos reach the player. With any other type, a missing extra or a null
     * intent, the activity stays open with nothing loaded.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            VideoInfo videoInfo = (VideoInfo)intent.getSerializableExtra("extra_video_info");
            if (videoInfo != null) {
                mVideoPlayType = videoInfo.getPlayType();
                if (mVideoPlayType == VideoPlayType.TYPE_LOCAL_FILE) {
                    // The UI type is set on the info before it goes to the proxy, so the proxy
                    // receives it already marked as LOCAL_FILE.
                    videoInfo.setUiType(PlayerViewUIType.LOCAL_FILE);
                    applyVideoInfo(videoInfo);
                }
            }
        }
    }

    /**
     * When TVK_SDKMgr.getProxyFactory returns null, mPlayerProxy stays null, and every later use
     * of the proxy in this class checks for that. The video view must be added to the container
     * before the media player is created from it. mPlayerView is passed as both of the proxy's
     * view arguments.
     */
    private void initPlayer() {
        mHeaderLayout = (HeaderLayout)findViewById(R.id.local_video_header_layout);
        mPlayerView = (RemindPlayerView)findViewById(R.id.remindPlayerView);
        ViewGroup videoViewContainer = (ViewGroup)mPlayerView.findViewById((R.id.layoutVideoViewContainer));
        TVK_IProxyFactory video_ProxyFactory = TVK_SDKMgr.getProxyFactory();
        if (null != video_ProxyFactory) {
            IVideoViewBase videoView = video_ProxyFactory.createVideoView(this);
            videoViewContainer.addView((View)videoView);
            TVK_IMediaPlayer mediaPlayer = video_ProxyFactory.createMediaPlayer(this, videoView);
            mPlayerProxy = new BaseVideoPlayerProxy(this, mediaPlayer, mPlayerView, mPlayerView);
            mPlayerProxy.setListener(this);
        }
    }

    @Override
    public void onPlayerReset(BaseVideoPlayerProxy proxy) {
        finish();
    }

    @Override
    public void onVideoChanged(BaseVideoPlayerProxy proxy, VideoInfo info) {

    }

    @Override
    public void onVideoCompleted(BaseVideoPlayerProxy proxy, VideoInfo info) {
        // Completion always requests portrait, whatever orientation was chosen when the video
        // loaded.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onVideoInfoUpdated(BaseVideoPlayerProxy proxy, VideoInfo info) {

    }

    @Override
    public void onPlayerInfoChanged(BaseVideoPlayerProxy proxy, PlayerInfo info) {
        // Autoplay off requests landscape and autoplay on requests portrait. info is used without
        // a null check.
        if (!info.isAutoPlay()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPlayerEvent(BaseVideoPlayerProxy proxy, VideoDefinition event) {

    }

    @Override
    public void onAdEvent(BaseVideoPlayerProxy proxy, VideoFlagsHolder holder) {

    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the proxy is released.
        if (mPlayerProxy != null) {
            mPlayerProxy.stopPlayback();
            mPlayerProxy.release();
        }
        if (null != mPlayerView) {
            // The player view's polling is stopped with the activity.
            mPlayerView.stopPolling();
        }
        mHeaderLayout.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerProxy != null) {
            mPlayerProxy.onPagePaused();
        }
        // Pairs with registerReceivers in onResume, so the header holds receivers only while the
        // activity is in the foreground.
        mHeaderLayout.unregisterReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHeaderLayout.registerReceivers();
        if (mPlayerProxy != null) {
            mPlayerProxy.onPageResumed();
        }
        // Full screen is set to false again on every resume, including the first one after
        // onCreate.
        DialogUtils.setFullScreen(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops playback and then goes on to the default handling. The event is not
        // consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPlayerProxy != null) {
                mPlayerProxy.stopPlayback();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; this screen acts on no results.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
