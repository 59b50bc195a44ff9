/*
 * Plays a live video full screen through a BaseVideoPlayerProxy that wraps a player built from the
 * media SDK's proxy factory. onCreate reads a VideoInfo from the intent and hands it to
 * checkNetworkAndPlay, which either plays at once or shows a dialog depending on the network type,
 * and then requests the screen orientation. onLoadFinish sends a loaded LiveDetailModel through
 * the same check after choosing the anchor or viewer UI. The proxy calls back through
 * PlayerEventListener to exit or rotate, and lifecycle calls and the back key are forwarded to the
 * proxy.
 */
package com.tencent.qqlivebroadcast.business.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.live.view.LivePlayerView;
import com.tencent.qqlivebroadcast.business.player.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.BaseVideoPlayerProxy;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.component.model.base.BaseModel;
import com.tencent.qqlivebroadcast.component.model.base.LoadListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveDetailModel;
import com.tencent.qqlivebroadcast.member.login.LoginStateManager;
import com.tencent.qqlivebroadcast.util.ActivityUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.CommonDialog;

@Deprecated
public class FullScreenLivePlayActivity extends BaseActivity implements PlayerEventListener,
        LoadListener {
    private BaseVideoPlayerProxy mPlayerProxy;
    private LivePlayerView mPlayerView;
    private LiveDetailModel mLiveDetailModel;
    private PlayerViewUIType mPlayerUIType;
    private String mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_full_live_player_activity);
        mPlayerView = (LivePlayerView) findViewById(R.id.full_live_player_view);
        ViewGroup videoContainerView = (ViewGroup) mPlayerView
                .findViewById(R.id.layoutVideoViewContainer);
        TVK_IProxyFactory playerFactory = TVK_SDKMgr.getProxyFactory();
        // The video view is created and added to the container first, because the media player is
        // then created bound to that same view.
        IVideoViewBase videoView = playerFactory.createVideoView(this);
        videoContainerView.addView((View) videoView);
        TVK_IMediaPlayer mediaPlayer = playerFactory.createMediaPlayer(this, videoView);
        // mPlayerView fills two of the proxy's parameters. The proxy is assigned here, and
        // onPause, onResume and onKeyDown later call it without a null check.
        mPlayerProxy = new BaseVideoPlayerProxy(this, mediaPlayer, mPlayerView, mPlayerView);
        // 播放事件回调
        mPlayerProxy.setPlayerEventListener(this);
        mLiveDetailModel = new LiveDetailModel();
        mLiveDetailModel.register(this);
        // 从接收参数来解析播放参数
        Intent intent = getIntent();
        VideoInfo info = null;
        if (null != intent) {
            info = (VideoInfo) intent.getSerializableExtra("extra_video_info");
            if (null != info) {
                mPlayerUIType = info.getUiType();
            }
        }
        // A missing intent or extra only logs an error: nothing plays and no orientation is
        // requested.
        if (null == info) {
            Logger.logError("", "VideoInfo parse failed!It's empty!");
        } else {
            checkNetworkAndPlay(info);
        }
        ActivityUtil.init(this);
    }

    private void checkNetworkAndPlay(final VideoInfo info) {
        // Network types other than -1, 0 and 1 reach the default case, which neither plays nor
        // shows a dialog, although the orientation below is still set.
        switch (NetworkUtil.getNetworkType(this)) {
        case -1:
            // With type -1, a video that does not require a network plays directly; otherwise the
            // no-network dialog is shown and playback is not started here.
            if (info.requiresNetwork()) {
                CommonDialog dialog = new CommonDialog(this,
                        null, getResources().getString(R.string.exception_dialog_no_net),
                        getResources().getString(R.string.exception_dialog_default_button_confrim));
                dialog.setOnDialogClickListener(new NoNetworkDialogListener(this));
                dialog.show();
            } else {
                playVideo(info);
            }
            break;
        case 0:
            // On type 0 the tips_no_wifi dialog offers confirm and cancel, and playback is left to
            // MobileNetworkDialogListener, which holds the info.
            CommonDialog dialog = new CommonDialog(
                    this,
                    null,
                    getResources().getString(R.string.tips_no_wifi),
                    getResources().getString(R.string.exception_dialog_default_button_confrim),
                    getResources().getString(R.string.exception_dialog_default_button_cancel));
            dialog.setOnDialogClickListener(new MobileNetworkDialogListener(this, info));
            dialog.show();
            break;
        case 1:
            playVideo(info);
            break;
        default:
            break;
        }
        // 直播默认全屏播放
        if (null != info) {
            if (!info.isPortrait()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Package-private, so other classes in this package can start playback through it; a null info
     * or proxy makes it a no-op.
     */
    final void playVideo(VideoInfo info) {
        // 视频准备播放
        if (info != null && mPlayerProxy != null) {
            mPlayerProxy.play(info);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerProxy.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerProxy.onResume();
        ActivityUtil.refresh(this, false);
    }

    @Override
    protected void onDestroy() {
        if (mPlayerProxy != null) {
            mPlayerProxy.onDestroy();
        }
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        // Unregisters the listener added in onCreate, after the proxy and the player view have
        // been released.
        mLiveDetailModel.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is reported to the proxy, but super.onKeyDown still runs afterwards, so
            // the default back handling happens as well.
            mPlayerProxy.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ************************* PlayerEventListener start ***********************************
     */
    @Override
    public final void exitPlayer() {
        this.finish();
    }

    @Override
    public final void setPortrait() {
        FullScreenLivePlayActivity.this
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void adjustOrientation(PlayerInfo playerInfo) {
        // isVerticalScreen false gives landscape and true gives portrait, the same mapping that
        // checkNetworkAndPlay applies to isPortrait.
        if (!playerInfo.isVerticalScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * ************************* PlayerEventListener end ***********************************
     */
    @Override
    public void onLoadFinish(BaseModel model, int result, boolean isCache, boolean isLocal) {
        if (model instanceof LiveDetailModel) {
            if (result == 0) {
                VideoInfo info = VideoInfoMapper.fromLiveDetail(new VideoInfo(), (LiveDetailModel) model);

                // 判断进入的是主播的直播间或者是普通用户
                if (info.getActor() != null && info.getActor().userinfo != null
                        && info.getActor().userinfo.account != null && info.getActor().userinfo.account.id != null
                        && info.getActor().userinfo.account.id.equals(LoginStateManager.getInstance().getUserId())) {
                    info.setUiType(PlayerViewUIType.ANCHOR_LIVE);
                } else {
                    info.setUiType(PlayerViewUIType.NORMAL_USER_LIVE);
                }
                // The mapped info goes through the same network check and orientation step as the
                // info from the intent.
                checkNetworkAndPlay(info);
            } else {
                Logger.logError("BaseActivity", "get liveResponse failed!errCode:" + result);
                // Any non-zero result is treated as an error code and appended to the message, so
                // a result of -2 shows the failure text followed by "-2".
                ToastUtils.showShort(this, getResources()
                        .getString(R.string.player_get_video_info_failed) + result);
            }
        } else {
            Logger.logError("BaseActivity", "Not liveModel!Somthing wrong!");
        }
    }

}
