/*
 * Hosts the video player screen. onCreateView reads the action URL from the fragment arguments,
 * and dispatchActionUrl routes it to one of four paths: build a player, request live or on-demand
 * detail, open a gift panel, or show comments. createPlayerView picks a player view class from the
 * play type and UI type, wires an SDK media player and a BaseVideoPlayerProxy to it, and starts
 * playback. Detail results arrive later through onLoadFinish; depending on mIsPreloadVideo they
 * either create the player then or pass extra detail to the proxy that is already playing. Timer
 * ticks, pushes, poll results and rotation callbacks update the vertical player's tabs and the
 * rotation mode held in mRotationSupport, and the tab indicator is resized through reflection
 * before each draw.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DialogUtils;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.live.PeriodicNotifier;
import com.tencent.qqlivebroadcast.business.live.Tickable;
import com.tencent.qqlivebroadcast.business.live.view.LivePlayerView;
import com.tencent.qqlivebroadcast.business.player.BaseVideoPlayerProxy;
import com.tencent.qqlivebroadcast.business.player.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.adapter.LiveTabPagerAdapter2;
import com.tencent.qqlivebroadcast.business.player.cache.PlayerCacheManager;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoFlagsHolder;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.business.player.reporter.PlayerChangeRotationReporterObj;
import com.tencent.qqlivebroadcast.business.player.throttle.RotationController;
import com.tencent.qqlivebroadcast.business.player.throttle.RotationTipCallback;
import com.tencent.qqlivebroadcast.business.player.throttle.ViewRouter;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerRotationLock;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.player.view.VideoLoadingView;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.player.view.WatchFinishedView;
import com.tencent.qqlivebroadcast.business.recorder.views.HeaderLayout;
import com.tencent.qqlivebroadcast.business.remind.view.RemindPlayerView;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.vertical.PollResultListener;
import com.tencent.qqlivebroadcast.business.vertical.VerticalPlayerView;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveDetailModel;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.modelv2.PlayCidListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInteractivityPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.InteractiveTabClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerInReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerReadyTimeCostReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushDispatcher;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushListener;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * This one instance is the listener for tab selection, pre-draw, timer ticks, player events,
 * rotation tips, poll results, model load results and interaction pushes, so all of these
 * callbacks share the fields below.
 */
public class VideoPlayerFragment extends CommonFragment implements TabLayout.OnTabSelectedListener, ViewTreeObserver.OnPreDrawListener, Tickable, PlayerEventListener, RotationTipCallback, PollResultListener, LoadFinishListener, PushListener {
    private static final String TAG = "VideoPlayerFragment";
    private ViewGroup playerViewContainer;
    /**
     * Current player view, replaced on each createPlayerView call; callers test it with instanceof
     * to decide which view-specific call applies, so a null or other view type makes those calls
     * no-ops.
     */
    BasePlayerView mPlayerView;
    /**
     * Proxy that drives the media player; createPlayerView stops and releases the previous one
     * before building a new one, and onDestroy releases the last one.
     */
    private BaseVideoPlayerProxy mPlayerProxy;
    private Bundle bundle;
    private String actionUrl;
    private HeaderLayout mHeaderLayout;
    /**
     * Drives tick(); it is started in onCreateView and stopped and set to null in onDestroy.
     */
    private PeriodicNotifier mTimer = new PeriodicNotifier();

    /**
     * Main-thread handler used for the delayed detail request and for moving push and refresh work
     * onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private PlayerRotationLock mPlayerRotationLock;
    private RotationController mRotationTipController;
    private HashMap<String, String> mActionParams;
    private boolean mIsSlideToSwitch = false;
    /**
     * Value returned by getTipMode to the rotation controller: -1 until a player is created, then
     * 0 or 1 from updateRotationSupport, 2 after lockRotation, and back to 0 after unlockRotation.
     */
    private int mRotationSupport = -1;
    private VideoInfo mVideoInfo;

    private View mVerticalOnlyView;
    private WatchFinishedView mWatchFinishView;
    //Tab相关 begin
    private TabLayout mTabLayout;
    private ViewPager mPageView;
    private LiveTabPagerAdapter2 mPageAdapter;
    private VideoLoadingView mLoadingView;
    /**
     * Loads live detail by pid; a non-empty moduleList is what lets the vertical player show tabs
     * and lock rotation.
     */
    LiveDetailModel mLiveDetailModel;
    /**
     * Loads the on-demand list when the URL gives a cid but no vid.
     */
    private PlayCidListModel mVodDetailModel;
    private LiveTXImageView ivPhoto;
    /**
     * Inflated once and kept, so a second onCreateView call returns the same view tree.
     */
    private View rootView = null;
    /**
     * Guards initVerticalTab so the tabs, adapter and finished view are set up only once.
     */
    private boolean isInitTab = false;
    private String mScence;
    /**
     * Internal indicator view of the TabLayout, obtained through reflection; its pre-draw listener
     * is this fragment.
     */
    private View mTabStripObject;
    private TextView mOnlineTabText;
    /**
     * Pixel width of the tab found in hookTabIndicator; onTabSelected caps the indicator width to
     * it.
     */
    private int mTabLength;
    /**
     * Reflective handles to the indicator's left and right coordinates, read and rewritten in
     * onPreDraw.
     */
    private Field mIndicatorLeft;
    private Field mIndicatorRight;
    /**
     * Indicator width in pixels used by onPreDraw; 72 until hookTabIndicator or onTabSelected
     * measures a tab title.
     */
    private int mSelectTextWidth = 72;
    /**
     * True when the URL carried a stream_id or vid, so the player starts at once; later detail
     * then only updates the running proxy instead of building a player, and a failed detail
     * request does not close the screen.
     */
    private boolean mIsPreloadVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, actionUrl stays null, dispatchActionUrl returns false and
        // validateActionUrl finishes the activity.
        bundle = getArguments();
        if (bundle != null) {
            actionUrl = bundle.getString("actionUrl");
            Logger.logInfo(TAG, "actionUrl" + actionUrl);
        }
        // The models are created here, before onCreateView, because dispatchActionUrl attaches
        // listeners to them and starts their requests.
        mLiveDetailModel = new LiveDetailModel();
        mVodDetailModel = new PlayCidListModel();
        // The subscription is matched by removeListener in onDestroy.
        PushDispatcher.getInstance().addListener(PushTypes.EventType.EnumInteract, this);
        Logger.logInfo(TAG, "subscribe EnumInteract");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only while the fragment is attached to an activity and only on the
        // first call.
        if (isAdded()
                && getActivity() != null
                && rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_player, container, false);
        }
        // initViews must run before validateActionUrl, since dispatching uses playerViewContainer,
        // mLoadingView and mRotationTipController.
        initViews(rootView);
        DialogUtils.keepImmersive(getActivity());

        long time1 = System.currentTimeMillis();
        validateActionUrl();
        Logger.logDebug(TAG, "play time:" + (System.currentTimeMillis() - time1));

        // The timer is started after dispatching, and tick() then runs periodically until
        // onDestroy stops it.
        mTimer.addListener(this);
        mTimer.start();

        return rootView;
    }

    public void validateActionUrl() {
        // On an invalid URL the detail listener is removed before the activity finishes, so no
        // later detail result reaches this fragment; the toast appends a fixed suffix to the
        // failure text.
        boolean result = dispatchActionUrl(actionUrl);
        if (!result) {
            mLiveDetailModel.removeListener(this);
            Logger.logError(TAG, "params wrong!action url is:" + (actionUrl != null ? actionUrl : ""));
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.player_get_video_info_failed) + "action url params error!");
            getActivity().finish();
        }
    }

    /**
     * RotationController is given this fragment as its callback, so it reads getTipMode and calls
     * showTip.
     */
    private void initViews(View rootView) {
        mHeaderLayout = (HeaderLayout) rootView.findViewById(R.id.video_player_activity_header);
        playerViewContainer = (ViewGroup) rootView.findViewById(R.id.player_container_view);
        mPlayerRotationLock = (PlayerRotationLock) rootView.findViewById(R.id.iv_player_rotation_lock);
        mRotationTipController = new RotationController(getActivity(), mPlayerRotationLock, this);
        mLoadingView = (VideoLoadingView) rootView.findViewById(R.id.player_loading_view);
        ivPhoto = (LiveTXImageView) rootView.findViewById(R.id.iv_photo);
        // The photo view starts hidden and is hidden again on every startPlayback.
        ivPhoto.setVisibility(View.GONE);
    }

    /**
     * When the URL already gave a stream or vid, detail comes later through onLoadFinish, so only
     * the video is loaded here; otherwise the detail info is passed to the proxy first and then
     * the video. Nothing happens without a proxy, for example when the SDK returned no factory.
     */
    private void startPlayback(VideoInfo videoInfo) {
        ivPhoto.setVisibility(View.GONE);
        if (videoInfo != null && mPlayerProxy != null) {
            if (!mIsPreloadVideo) {
                mPlayerProxy.loadVideoDetailInfo(videoInfo);
            }
            mPlayerProxy.loadVideo(videoInfo);
        }
    }

    /**
     * Returns false only for an empty URL, a missing or unknown view name, unparsable params in
     * the two detail views, or a detail view with no usable id. GiftPanelView and
     * GetLiveInteractionListView return true even when their params cannot be parsed.
     */
    private boolean dispatchActionUrl(String actionUrl) {
        if (!TextUtils.isEmpty(actionUrl)) {
            String viewName = ActionManager.parseViewName(actionUrl);
            if (null != viewName) {
                if (viewName.equals("LiveDetailView")) {
                    mActionParams = ActionManager.parseUrlParams(actionUrl);
                    if (mActionParams != null) {
                        mVideoInfo = new VideoInfo();
                        Logger.logInfo(TAG, actionUrl);

                        // Query keys read here are program_id, vid, stream_id and scene; any of
                        // them may be null.
                        String pid = mActionParams.get("program_id");
                        String vid = mActionParams.get("vid");
                        String playUrl = mActionParams.get("stream_id");
                        String scence = mActionParams.get("scene");

                        mScence = scence;
                        mVideoInfo.setPid(pid);
                        mVideoInfo.setVid(vid);
                        mVideoInfo.setPlayUrl(playUrl);

                        long currentTime = System.currentTimeMillis();
                        // The ready-time report starts with both timestamps set to now, always
                        // uses the live play type ordinal, marks whether PlayerCacheManager
                        // already has this video cached, and is attached to mVideoInfo.
                        PlayerReadyTimeCostReportObj report = new PlayerReadyTimeCostReportObj(mVideoInfo.getPid(), VideoPlayType.TYPE_LIVE.ordinal(), 1,
                                PlayerCacheManager.getInstance().isVideoCached(mVideoInfo) ? 1 : 0, currentTime, currentTime, scence);
                        mVideoInfo.setReadyTimeCost(report);
                        // stream_id takes priority over vid: a URL with both starts a live player.
                        // Either one builds the player right away; only the pid-only case waits
                        // for detail.
                        if (!TextUtils.isEmpty(playUrl)) {
                            //直播可以直接通过播放地址播放直播
                            mVideoInfo.setPlayType(VideoPlayType.TYPE_LIVE);
                            mIsPreloadVideo = true;
                            ViewRouter.applyParams(getActivity(), mActionParams, viewName, mVideoInfo);
                            createPlayerView(mVideoInfo);
                        } else if (!TextUtils.isEmpty(vid)) {
                            //点播可以直接通过vid来播放点播
                            mVideoInfo.setPlayType(VideoPlayType.TYPE_VOD);
                            mIsPreloadVideo = true;
                            ViewRouter.applyParams(getActivity(), mActionParams, viewName, mVideoInfo);
                            createPlayerView(mVideoInfo);
                        } else {
                            //直播可以通过pid请求详情来播放
                            mIsPreloadVideo = false;
                            // With neither stream_id nor vid, a pid is required, and its absence
                            // makes the whole URL invalid.
                            if (TextUtils.isEmpty(pid)) {
                                return false;
                            }
                        }
                        // A pid always triggers a detail request. When a player is already
                        // running, the request is posted 500 ms later through LoadDetailTask. The
                        // loading view stays visible until onLoadFinish hides it.
                        if (!TextUtils.isEmpty(pid)) {
                            mLiveDetailModel.addListener(this);
                            if (!mIsPreloadVideo) {
                                mLiveDetailModel.requestDetail(pid);
                            } else {
                                //延迟500ms请求
                                mHandler.postDelayed(new LoadDetailTask(this, pid), 500L);
                            }
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.show();
                        }
                        return true;
                    }
                } else if (viewName.equals("VideoDetailView")) {
                    mActionParams = ActionManager.parseUrlParams(actionUrl);
                    if (mActionParams != null) {
                        mVideoInfo = new VideoInfo();
                        Logger.logInfo(TAG, actionUrl);

                        // This view is always treated as on-demand; the cid is stored as the title
                        // of mVideoInfo, which is then handed to the list model.
                        String vid = mActionParams.get("vid");
                        String cid = mActionParams.get("cid");

                        mVideoInfo.setVid(vid);
                        mVideoInfo.setTitle(cid);
                        mVideoInfo.setPlayType(VideoPlayType.TYPE_VOD);

                        // A vid builds the player at once. With only a cid, the player waits for
                        // PlayCidListModel, whose result reaches onPlayInfoReady. This branch
                        // leaves mIsPreloadVideo as it was, so onPlayInfoReady builds a player
                        // only if that flag is false.
                        if (!TextUtils.isEmpty(vid)) {
                            //点播可以直接通过vid来播放点播
                            ViewRouter.applyParams(getActivity(), mActionParams, viewName, mVideoInfo);
                            createPlayerView(mVideoInfo);
                        } else if (!TextUtils.isEmpty(cid)) {
                            ViewRouter.applyParams(getActivity(), mActionParams, viewName, mVideoInfo);
                            mVodDetailModel.addListener(this);
                            mVodDetailModel.loadFirstPageAsync(mVideoInfo, false);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.show();
                        } else {
                            return false;
                        }

                        return true;
                    }
                } else if (viewName.equals("GiftPanelView")) {
                    HashMap<String, String> paramsMap = ActionManager.parseUrlParams(actionUrl);
                    if (paramsMap == null) {
                        return true;
                    }
                    // Both recipient.id and recipient.type must be present, or only a log line is
                    // written.
                    String id = paramsMap.get("recipient.id");
                    String type = paramsMap.get("recipient.type");

                    if (null != type && null != id) {
                        ActorItem actorItem = new ActorItem();
                        actorItem.id = id;
                        try {
                            // If type does not parse, actorItem.type keeps whatever value it had,
                            // the error is logged, and the mapping below still runs on that value.
                            actorItem.type = Integer.parseInt(type);
                        } catch (NumberFormatException e) {
                            Logger.logError(TAG, e.toString());
                        }

                        // 类型映射：0 -> 6，6 -> 4
                        if (actorItem.type == 0) {
                            actorItem.type = 6;
                        } else if (actorItem.type == 6) {
                            actorItem.type = 4;
                        }

                        Logger.logInfo(TAG, "KActionName_GiftPanelView id=" + id + ",type=" + type);
                        // The gift panel opens only if the current player view is a LivePlayerView
                        // or VerticalPlayerView.
                        sendGift(actorItem);
                    } else {
                        Logger.logInfo(TAG, "主播信息为空");
                    }

                    return true;
                } else if (viewName.equals("GetLiveInteractionListView")) {
                    HashMap<String, String> paramsMap = ActionManager.parseUrlParams(actionUrl);
                    if (paramsMap == null) {
                        return true;
                    }
                    String comment_key = paramsMap.get("comment_key");

                    // The comment key may be null; it is passed on as is.
                    showComment(comment_key);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does nothing unless the current player view is the vertical one.
     */
    private void showComment(String commentKey) {
        if (mPlayerView instanceof VerticalPlayerView) {
            ((VerticalPlayerView) mPlayerView).showInteractionPanel(commentKey);
        }
    }

    /**
     * For any other player view type, or no view yet, the item is dropped.
     */
    public void sendGift(ActorItem item) {
        if (mPlayerView instanceof LivePlayerView) {
            ((LivePlayerView) mPlayerView).showGiftPanel(item);
        } else if (mPlayerView instanceof VerticalPlayerView) {
            ((VerticalPlayerView) mPlayerView).showGiftPanel(item);
        }
    }

    /**
     * The entry report type is 1 for concert live, 0 for other live and 2 for anything not live;
     * for example, a VOD video reports 2 with its pid.
     */
    private void createPlayerView(VideoInfo videoInfo) {
        if (videoInfo != null) {
            int type;
            if (videoInfo.isLive()) {
                if (videoInfo.getUiType() == PlayerViewUIType.CONCERT_LIVE) {
                    type = 1;
                } else {
                    type = 0;
                }
            } else {
                type = 2;
            }
            long startCreateTime = System.currentTimeMillis();
            new PlayerInReportObj(videoInfo.getPid(), type).report();

            // The container is cleared first so it holds only the new player view.
            playerViewContainer.removeAllViews();
            // TYPE_LOCAL_FILE and TYPE_VOD share RemindPlayerView. TYPE_LIVE gets
            // VerticalPlayerView for concert UI and LivePlayerView otherwise. Any other type gets
            // LivePlayerView built without the full-screen flag.
            switch (videoInfo.getPlayType()) {
                case TYPE_LOCAL_FILE:
                case TYPE_VOD:
                    mPlayerView = new RemindPlayerView(getActivity(), videoInfo.isFullScreen());
                    break;
                case TYPE_LIVE:
                    if (videoInfo.getUiType() == PlayerViewUIType.CONCERT_LIVE) {
                        mPlayerView = new VerticalPlayerView(getActivity(), videoInfo.isFullScreen());
                    } else {
                        mPlayerView = new LivePlayerView(getActivity(), videoInfo.isFullScreen());
                    }
                    break;
                default:
                    mPlayerView = new LivePlayerView(getActivity());
                    break;
            }
            mPlayerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            playerViewContainer.addView(mPlayerView);
            long time2 = System.currentTimeMillis();
            Logger.logDebug(TAG, "create player view time：" + (time2 - startCreateTime));

            TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
            // Without a proxy factory no media player or proxy is created and playback does not
            // start, but rotation support is still updated below.
            if (factory != null) {
                //视频播放的view
                IVideoViewBase videoViewScroll = factory.createVideoView_Scroll(getActivity());
                // Each player view's layout must contain layoutVideoViewContainer, which hosts the
                // SDK video view.
                ViewGroup layoutVideoViewContainer = (ViewGroup) mPlayerView.findViewById(R.id.layoutVideoViewContainer);
                layoutVideoViewContainer.addView((View) videoViewScroll);

                // The old proxy is stopped and released before the new media player is created, so
                // only one player stays active.
                if (mPlayerProxy != null) {
                    mPlayerProxy.stopPlayback();
                    mPlayerProxy.release();
                }
                //基于播放器内核的播放类
                TVK_IMediaPlayer mediaPlayer = factory.createMediaPlayer(getActivity(), videoViewScroll);

                //播放器代理类
                mPlayerProxy = new BaseVideoPlayerProxy(getActivity(), mediaPlayer, mPlayerView, mPlayerView);
                mPlayerProxy.setListener(this);

                startPlayback(videoInfo);
            }
            updateRotationSupport(videoInfo);
        } else {
            Logger.logError("videoInfo is null!");
        }
    }

    @Override
    public void showTip(int screentMode) {
        if (screentMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && null != getActivity()) {
            getActivity().setRequestedOrientation(screentMode);
            if (mPlayerView != null && mPlayerView instanceof VerticalPlayerView) {
                ((VerticalPlayerView) mPlayerView).resolveWidth(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            new PlayerChangeRotationReporterObj(screentMode).report();
        } else if ((screentMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || screentMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && null != getActivity()) {
            getActivity().setRequestedOrientation(screentMode);
            if (mPlayerView != null && mPlayerView instanceof VerticalPlayerView) {
                ((VerticalPlayerView) mPlayerView).resolveWidth(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            new PlayerChangeRotationReporterObj(screentMode).report();
        }
    }

    /**
     * A value of 2 set by lockRotation is never overwritten here. Otherwise full-screen videos get
     * 0 and others get 1, and sensor listening is re-enabled; while locked, sensor listening is
     * not re-enabled by this call.
     */
    private void updateRotationSupport(VideoInfo videoInfo) {
        if (mRotationSupport != 2) {
            if (videoInfo.isFullScreen()) {
                mRotationSupport = 0;
            } else {
                mRotationSupport = 1;
            }
            mRotationTipController.enableSensorListening();
        }
    }

    /**
     * Setting 2 is what makes updateRotationSupport skip its update until unlockRotation sets 0.
     */
    private void lockRotation() {
        mRotationSupport = 2;
    }

    private void unlockRotation() {
        mRotationSupport = 0;
    }

    /**
     * Read by RotationController, which was given this fragment in initViews.
     */
    @Override
    public int getTipMode() {
        return mRotationSupport;
    }

    @Override
    public void onLoadFinish(BaseDataModel caller, int errorCode, boolean fromCache, boolean isEmpty) {
        mLoadingView.setVisibility(View.GONE);
        if (caller instanceof LiveDetailModel) {
            if (errorCode == 0 && mVideoInfo != null) {
                VideoInfoMapper.fromLiveDetail(mVideoInfo, (LiveDetailModel) caller);
                startPlayerWithInfo(mVideoInfo);
            } else {
                Logger.logError(TAG, "get liveResponse failed!errCode:" + errorCode);
                if (mVideoInfo != null && mVideoInfo.getUiType() != PlayerViewUIType.CONCERT_REMIND) {
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.player_get_video_info_failed) + errorCode);
                }
                if (!mIsPreloadVideo) {
                    getActivity().finish();
                }
            }
            // The live detail listener is removed after the first result, success or failure.
            mLiveDetailModel.removeListener(this);
            // This check runs after both success and failure. Tab modules on a vertical player
            // show the landscape button and lock rotation at 2.
            if (mLiveDetailModel.moduleList != null && !mLiveDetailModel.moduleList.isEmpty() && mPlayerView instanceof VerticalPlayerView) {
                ((VerticalPlayerView) mPlayerView).showLandButton();
                lockRotation();
            }
        } else if (caller instanceof PlayCidListModel) {
            // On failure the list result always shows a toast and finishes only when nothing was
            // preloaded. The listener is left registered here and removed in onDestroy.
            if (errorCode == 0 && mVideoInfo != null) {
                VideoInfoMapper.fromVideoList(mVideoInfo, (PlayCidListModel) caller);
                onPlayInfoReady(mVideoInfo);
            } else {
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.player_get_video_info_failed) + errorCode);
                if (!mIsPreloadVideo) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Params are applied again with a null view name, now that the detail has filled in
     * mVideoInfo. The player is built only if none was started from the URL; otherwise the new
     * detail goes to the running proxy.
     */
    private void startPlayerWithInfo(VideoInfo videoInfo) {
        if (videoInfo != null) {
            ViewRouter.applyParams(getActivity(), mActionParams, null, mVideoInfo);
            if (!mIsPreloadVideo) {
                createPlayerView(videoInfo);
            } else if (mPlayerProxy != null) {
                mPlayerProxy.loadVideoDetailInfo(videoInfo);
            }
        }
    }

    /**
     * Same choice as startPlayerWithInfo, but ViewRouter params are not applied again.
     */
    public void onPlayInfoReady(VideoInfo videoInfo) {
        if (videoInfo != null) {
            if (!mIsPreloadVideo) {
                createPlayerView(videoInfo);
            } else if (mPlayerProxy != null) {
                mPlayerProxy.loadVideoDetailInfo(videoInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        mHeaderLayout.release();
        if (mPlayerProxy != null) {
            mPlayerProxy.stopPlayback();
            mPlayerProxy.release();
        }
        if (mPlayerView != null) {
            mPlayerView.stopPolling();
        }
        if (mLiveDetailModel != null) {
            mLiveDetailModel.removeListener(this);
        }
        if (mVodDetailModel != null) {
            mVodDetailModel.removeListener(this);
        }
        mRotationTipController.disableSensorListening();
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        // The pre-draw listener exists only if hookTabIndicator ran; any exception here is logged
        // so the rest of the teardown still runs.
        if (mTabStripObject != null) {
            try {
                mTabStripObject.getViewTreeObserver().removeOnPreDrawListener(this);
                Logger.logDebug(TAG, "removeOnPreDrawListener");
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
        }

        //记录播放器动画状态
        PreferenceUtil.putBoolean("player_anim_switch", true);
        PushDispatcher.getInstance().removeListener(PushTypes.EventType.EnumInteract, this);
        Logger.logInfo(TAG, "unSubscribe EnumInteract");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Header receivers are registered only while the fragment is resumed, matching the
        // registerReceivers call in onResume.
        super.onPause();
        if (mPlayerProxy != null) {
            mPlayerProxy.onPagePaused();
        }
        mHeaderLayout.unregisterReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHeaderLayout.registerReceivers();
        if (mPlayerProxy != null) {
            mPlayerProxy.onPageResumed();
        }

        // Full-screen mode is turned off again on every resume.
        DialogUtils.setFullScreen(getActivity(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPlayerReset(BaseVideoPlayerProxy proxy) {
        // A player reset closes the whole activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onVideoChanged(BaseVideoPlayerProxy proxy, VideoInfo videoInfo) {
    }

    @Override
    public void onVideoCompleted(BaseVideoPlayerProxy proxy, VideoInfo videoInfo) {
        // Completion resets mRotationSupport to 0, clearing a lock set by onLoadFinish.
        unlockRotation();
    }

    @Override
    public void onVideoInfoUpdated(BaseVideoPlayerProxy proxy, VideoInfo videoInfo) {
    }

    @Override
    public void onPlayerInfoChanged(BaseVideoPlayerProxy proxy, PlayerInfo playerInfo) {
        // For local files, a non-autoplay player forces landscape and an autoplay player forces
        // portrait; other UI types keep the current orientation.
        if (playerInfo.getUiType() == PlayerViewUIType.LOCAL_FILE) {
            if (!playerInfo.isAutoPlay()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onPlayerEvent(BaseVideoPlayerProxy proxy, VideoDefinition videoDefinition) {
    }

    @Override
    public void onAdEvent(BaseVideoPlayerProxy proxy, VideoFlagsHolder videoFlag) {
    }

    /*****************  实现 PushListener begin *****************/
    @Override
    public boolean onEvent(PushTypes.EventType evnt, Object obj) {
        // Only interaction pushes carrying a LiveInteractivityPush are handled, and only when the
        // pid matches the current video or no video info exists yet. They go to the main thread
        // through PushDispatchTask, and only while the vertical player is shown. The method
        // returns false in every case.
        Logger.logInfo(TAG, "onReceive push type=" + evnt + ",object=" + obj);
        if (evnt.equals(PushTypes.EventType.EnumInteract) && obj instanceof LiveInteractivityPush) {
            LiveInteractivityPush info = (LiveInteractivityPush) obj;
            if (mVideoInfo == null || info.pid.equals(mVideoInfo.getPid())) {
                if (mPlayerView instanceof VerticalPlayerView) {
                    mHandler.post(new PushDispatchTask(this, info));
                }
            }
        }
        return false;
    }

    /*****************  实现 PushListener end *****************/

    /*****************  实现 Tickable begin *****************/
    @Override
    public boolean tick() {
        // Each tick refreshes every tab page once the adapter exists, and lets the vertical player
        // check its idle timeout; it returns false every time.
        if (mPageAdapter != null) {
            mPageAdapter.refreshAll();
        }

        if (mPlayerView != null && mPlayerView instanceof VerticalPlayerView) {
            ((VerticalPlayerView) mPlayerView).checkIdleTimeout();
        }
        return false;
    }

    /*****************  实现 Tickable end *****************/

    public boolean isVerticalShowing() {
        // Returns whatever the vertical player's interceptBackPress returns, and false for any
        // other player view.
        if (mPlayerView instanceof VerticalPlayerView && ((VerticalPlayerView) mPlayerView).interceptBackPress()) {
            return true;
        }
        return false;
    }

    /**
     * Called from handleRotation only when moduleList is non-empty; it needs rootView and
     * mVideoInfo to be set. Registering this fragment as the vertical player's message listener
     * makes poll results arrive at onPollResult.
     */
    private void initVerticalTab() {
        Logger.logInfo(TAG, "initVerticalTab");
        if (isInitTab) return;
        isInitTab = true;
        if (mPlayerView instanceof VerticalPlayerView) {
            ((VerticalPlayerView) mPlayerView).setMessageListener(this);
        }
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        mPageView = (ViewPager) rootView.findViewById(R.id.tab_content_page);
        mVerticalOnlyView = rootView.findViewById(R.id.vertical_only);
        mPageAdapter = new LiveTabPagerAdapter2(getChildFragmentManager(), mLiveDetailModel.moduleList, mVideoInfo);

        mWatchFinishView = (WatchFinishedView) rootView.findViewById(R.id.player_watch_finished_view);
        mWatchFinishView.setFinishType(WatchFinishedView.FinishType.WatchLiveFinished);
        // Sharing is set up in advance from the pid, vid and title, and the view stays hidden
        // until a poll reports live status 3.
        mWatchFinishView.share(mVideoInfo.getPid(), mVideoInfo.getVid(), mVideoInfo.getTitle(), null, ShareFacade.ShareScene.WATCH_LIVE_FINISH, mVideoInfo.getShareItemExtra());
        mWatchFinishView.setListener(new PlayerEventForwarder(this));
        mWatchFinishView.setVisibility(View.GONE);

        mPageView.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mPageView);
        mTabLayout.setOnTabSelectedListener(this);
        // PlayerRefreshTask is posted to the main handler, so it runs after this method returns
        // rather than inside it.
        mHandler.post(new PlayerRefreshTask(this));
    }

    @Override
    public void onPollResult(LivePollModel liveResp) {
        // Results are ignored until both the adapter and the online tab text exist, the latter
        // being set by hookTabIndicator. The tab title is playCount followed by the suffix, for
        // example 1200 gives "1200人".
        if (mPageAdapter != null && mOnlineTabText != null) {
            String title = liveResp.playCount + "人";
            mOnlineTabText.setText(title);
            mPageAdapter.dispatchInfo(liveResp);

            // Status 2 hides a visible finished view. Status 3 shows it, binds mVideoInfo with 0
            // and unlocks rotation. Any other status only updates the count and the pages.
            switch (liveResp.getLiveStatus()) {
                case 2:
                    if (mWatchFinishView != null && mWatchFinishView.getVisibility() == View.VISIBLE) {
                        mWatchFinishView.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (mWatchFinishView != null) {
                        mWatchFinishView.setVisibility(View.VISIBLE);
                        mWatchFinishView.bindVideoInfo(mVideoInfo, 0L);
                        unlockRotation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void finishFragment() {
        getActivity().finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CharSequence title = tab.getText();
        try {

            TextPaint paint = mOnlineTabText.getPaint();

            mSelectTextWidth = (int) Layout.getDesiredWidth(title, 0, title.length(), paint);
            if (mTabLength < mSelectTextWidth) {
                mSelectTextWidth = mTabLength;
            }
            Logger.logInfo(TAG, "onTabSelected, width=" + mSelectTextWidth + ",title=" + title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPageView != null) {
            mPageView.setCurrentItem(tab.getPosition());
            // Only the tab at position 1 sends the interactive-tab click report.
            if (tab.getPosition() == 1) {
                new InteractiveTabClickReportObj().report();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /****************** 代码设置tab的indicator Start ************************/

    // 通过反射取得TabLayout内部指示器的左右坐标字段，并注册绘制前监听
    final void hookTabIndicator() {
        try {

            // The private field names slidingTabIndicator, indicatorLeft and indicatorRight must
            // exist in the bundled TabLayout; if any is missing, the outer catch prints the error
            // and no pre-draw listener is added.
            Field mTabStrip = android.support.design.widget.TabLayout.class.getDeclaredField("slidingTabIndicator");
            mTabStrip.setAccessible(true);
            Class<?> tabStripObj = mTabStrip.getType();

            mIndicatorLeft = tabStripObj.getDeclaredField("indicatorLeft");
            mIndicatorLeft.setAccessible(true);

            mIndicatorRight = tabStripObj.getDeclaredField("indicatorRight");
            mIndicatorRight.setAccessible(true);

            mTabStripObject = (View) mTabStrip.get(mTabLayout);

            // index becomes the position of the first module with modType 2, or the list size when
            // there is none, in which case the child lookup below is skipped.
            int index = 0;
            for (LiveTabModuleInfo info : mLiveDetailModel.moduleList) {
                if (info.modType == 2) {
                    break;
                }
                index++;
            }

            mTabStrip.setAccessible(true);
            //LinearLayout
            LinearLayout layout = (LinearLayout) mTabStrip.get(mTabLayout);
            if (layout.getChildCount() > index) {
                LinearLayout linearLayout = (LinearLayout) layout.getChildAt(index);
                // getWidth is 0 if the tab has not been laid out yet, and then onTabSelected caps
                // the width to 0.
                mTabLength = linearLayout.getWidth();
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View textView = linearLayout.getChildAt(i);
                    if (textView instanceof TextView) {
                        mOnlineTabText = (TextView) textView;
                        break;
                    }
                }
            }

            // If no TextView was found, this line throws and the outer catch ends the method
            // before the listener is registered.
            TextPaint paint = mOnlineTabText.getPaint();

            // The starting width is measured from the first tab's title.
            mSelectTextWidth = (int) Layout.getDesiredWidth(mTabLayout.getTabAt(0).getText(), 0, mTabLayout.getTabAt(0).getText().length(), paint);

            if (mTabStripObject != null) {
                mTabStripObject.getViewTreeObserver().addOnPreDrawListener(this);
            }
            Logger.logDebug(TAG, "addOnPreDrawListener");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 以原指示器中点为中心，把指示器宽度改为选中文字的宽度
    @Override
    public boolean onPreDraw() {
        try {
            int left = (int) mIndicatorLeft.get(mTabStripObject);
            int right = (int) mIndicatorRight.get(mTabStripObject);
            // Example: left 100, right 300 and width 72 give centre 200 and a new span from 164 to
            // 236. Halving uses integer division, so width 73 also gives 164 to 236. Returning
            // true lets the draw go ahead.
            int newLeft = (left + right) / 2 - mSelectTextWidth / 2;

            int newRight = (left + right) / 2 + mSelectTextWidth / 2;
            mIndicatorLeft.set(mTabStripObject, newLeft);
            mIndicatorRight.set(mTabStripObject, newRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /****************** 代码设置tab的indicator end ************************/

    public boolean handleRotation(int screenMode) {
        boolean isLand = false;
        if (mPlayerRotationLock != null) {
            mPlayerRotationLock.setCurrentOrientation(screenMode);
        }
        if ((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == screenMode || ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT == screenMode) && mPlayerView instanceof VerticalPlayerView) {
            if ((mLiveDetailModel.moduleList != null && !mLiveDetailModel.moduleList.isEmpty())) {
                initVerticalTab();
                if (mVerticalOnlyView != null) {
                    mVerticalOnlyView.setVisibility(View.VISIBLE);
                }
                isLand = true;
            }
        } else if ((ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == screenMode || ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == screenMode) && mPlayerView instanceof VerticalPlayerView) {
            if (mVerticalOnlyView != null) {
                mVerticalOnlyView.setVisibility(View.GONE);
            }

        }
        return isLand;
    }

    /**
     * Dispatches a new URL on the existing fragment; unlike validateActionUrl, a failure is only
     * logged and the activity stays open. If the new URL starts a player, createPlayerView
     * replaces the current view and proxy.
     */
    public void checkActionUrl(String actionUrl) {
        boolean result = dispatchActionUrl(actionUrl);
        if (!result) {
            Logger.logError("params wrong!action url is:" + (actionUrl != null ? actionUrl : ""));
        }
    }

}
