/*
 * Drives the page shown before a concert: a pull-to-refresh expandable list filled by three
 * presenters, plus a video player. onCreateView builds the adapter and the page, attention-count
 * and countdown presenters from the "pid" argument. The lifecycle callbacks then drive those
 * presenters: onResume refreshes them, onPause calls onExit and onDestroy releases them together
 * with the player. The presenters call back through the UI and listener methods here, which copy
 * deltas into the countdown and attention-count list items and refresh the adapter. When showShare
 * supplies a cid or vid, playCurrentVideo shows the player and builds it once, looping through a
 * cid's loaded video list as each video completes.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertSession;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeListener;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeUi;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertStateListener;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertTimeListener;
import com.tencent.qqlivebroadcast.business.concert.before.RTDeltaListener;
import com.tencent.qqlivebroadcast.business.concert.before.adapter.ConcertBeforeAdapter;
import com.tencent.qqlivebroadcast.business.concert.before.presenter.ConcertAttentNumPresenter;
import com.tencent.qqlivebroadcast.business.concert.before.presenter.ConcertBeforePresenter;
import com.tencent.qqlivebroadcast.business.concert.before.presenter.ConcertCountdownPresenter;
import com.tencent.qqlivebroadcast.business.live.PeriodicNotifier;
import com.tencent.qqlivebroadcast.business.live.Tickable;
import com.tencent.qqlivebroadcast.business.player.BaseVideoPlayerProxy;
import com.tencent.qqlivebroadcast.business.player.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoFlagsHolder;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.remind.config.RemindHelper;
import com.tencent.qqlivebroadcast.business.vertical.OrientVidPlayerView;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.PlayCidListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttentNumber;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertTrailerCountdown;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshExpandableListView;

import java.util.ArrayList;

public class ConcertBeforeFragment extends Fragment implements RTDeltaListener, ConcertBeforeUi,
    ConcertStateListener, Tickable, PlayerEventListener, LoadFinishListener,
    PullScrollStateListener {
    private static final String TAG = "ConcertBeforeFragment";

    private PullToRefreshExpandableListView mPullToRefreshView;
    /**
     * Stored by setRefreshing. It is passed to the header and footer resets in showItems and
     * decides in onScrollEnd whether hideReview is called.
     */
    private boolean mIsNextPage = false;
    private ExpandableListView mExpandableListView;

    /**
     * Listener is added and the timer started in onStart. It is stopped and cleared in onDestroy.
     */
    private PeriodicNotifier mTimer = new PeriodicNotifier();
    private ConcertBeforeListener mPresenter;
    private ConcertSession mAttentNumPresenter;
    private ConcertTimeListener mCountdownPresenter;
    private String mPid;
    /**
     * These three items are looked up by view type in showItems. They stay null until then, or
     * when the list has no item of that type, and the delta callbacks skip writing to a null item.
     */
    ONAViewTools.ItemHolder headerItem;
    ONAViewTools.ItemHolder countdownItem;

    ONAViewTools.ItemHolder attentNumItem;
    private CommonTipsView mTipsView;
    private ConcertBeforeAdapter mAdapter;

    /**
     * Created only when playback starts without a vid, to load the video list for the cid.
     */
    private PlayCidListModel mPlayCidListModel;
    private OrientVidPlayerView mPlayerView;
    /**
     * mCid and mVid are set by showShare. Playback starts only if at least one of them is
     * non-empty.
     */
    private String mCid = "";
    private String mVid = "";
    /**
     * Bound to the main looper, so the posted player tasks run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseVideoPlayerProxy mPlayerProxy;
    /**
     * Set to true in playCurrentVideo, and nothing in this class sets it back to false.
     */
    private boolean mIsPlaying;
    private VideoInfo mVideoInfo;
    /**
     * Videos loaded by mPlayCidListModel. It stays null when playback started from a vid, which
     * makes onVideoCompleted post a reload task instead of advancing.
     */
    private ArrayList<VideoItemData> mDataList;
    /**
     * Index into mDataList of the video now loaded. It starts at 0, matching the item onLoadFinish
     * plays first.
     */
    private int mVideoIndex = 0;

    public ConcertBeforeFragment() {
    }

    @Override
    public void onDeltaUpdate(RTDelta doc, int uiType) {
        if (countdownItem != null) {
            ((LiveConcertTrailerCountdown) countdownItem.data).doc = doc;
            ((LiveConcertTrailerCountdown) countdownItem.data).uiType = uiType;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onState(int state) {
        // Any state change reported by the countdown side is answered by asking the page presenter
        // to showReview.
        Log.i(TAG, "Countdown notifyStatusChange");
        mPresenter.showReview();
    }

    @Override
    public void onDelta(long attentNumber, int uiType, RTDelta doc) {
        if (attentNumItem != null) {
            ((LiveConcertAttentNumber) attentNumItem.data).doc = doc;
            ((LiveConcertAttentNumber) attentNumItem.data).attentNumber = attentNumber;
            ((LiveConcertAttentNumber) attentNumItem.data).uiType = uiType;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showShare(final String cid, final String vid, final String titleStr) {
        Logger.logInfo(TAG, "setCid=" + cid + ",vid=" + vid);
        mCid = cid;
        mVid = vid;
        mPlayerView.setTitle(titleStr);
        if ((mCid != null && mCid.length() > 0) || (mVid != null && mVid.length() > 0)) {
            playCurrentVideo();
        }
    }

    @Override
    public void showItems(ArrayList<ONAViewTools.ItemHolder> items) {
        mTipsView.setVisibility(View.GONE);
        mAdapter.setItems(items, false);
        // view types of the countdown, header and attention-count items
        countdownItem = mAdapter.findItemByViewType(28);
        headerItem = mAdapter.findItemByViewType(30);
        attentNumItem = mAdapter.findItemByViewType(29);

        expandAllGroups();

        if (countdownItem != null) {
            LiveConcertTrailerCountdown data = (LiveConcertTrailerCountdown) countdownItem.data;
            // The remaining time is the start time minus the server time. For example, startTime
            // 1000 and serverTime 400 pass 600 to the countdown presenter.
            mCountdownPresenter.onTimeUpdate(data.startTime - data.serverTime);
        }

        mPullToRefreshView.resetHeaderTo(mIsNextPage, 0);
        mPullToRefreshView.updateFooterWithDelay(mIsNextPage, 0);
    }

    @Override
    public void showToast(String toast) {
        mTipsView.setVisibility(View.VISIBLE);
        mTipsView.showErrorText(toast);
    }

    public void expandAllGroups() {
        // The list is made visible first; expansion is skipped until both the adapter and the list
        // view exist.
        mPullToRefreshView.setVisibility(View.VISIBLE);
        if (mAdapter != null && mExpandableListView != null) {
            int count = mAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                mExpandableListView.expandGroup(i);
            }
        }
    }

    // lets the player consume the back key while a video is playing
    public boolean isVideoPlaying() {
        // Returns false when there is no player view or playback never started. Otherwise it
        // returns the result of enterPortrait.
        return mPlayerView != null && mIsPlaying ? mPlayerView.enterPortrait() : false;
    }

    @Override
    public void setRefreshing(boolean aflag) {
        // Only stores the flag; it takes effect at the next showItems or onScrollEnd.
        mIsNextPage = aflag;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showEmpty() {
        // No content closes the whole page by finishing the host activity.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // The presenters refresh each time the page becomes visible, paired with the onExit calls
        // in onPause.
        mPresenter.onRefresh();
        mAttentNumPresenter.onRefresh();
        mCountdownPresenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "OnDestory");
        // The timer is stopped before anything is released, so tick does not run against a
        // released player. The player is stopped before it is released.
        if (null != mTimer) {
            mTimer.stop();
            mTimer = null;
        }
        mPresenter.onRelease();
        mAttentNumPresenter.onRelease();
        mCountdownPresenter.onRelease();
        if (mPlayerProxy != null) {
            mPlayerProxy.stopPlayback();
            mPlayerProxy.release();
            mPlayerProxy = null;
        }
        if (mPlayerView != null) {
            mPlayerView.stopPolling();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        mPresenter.onExit();
        mAttentNumPresenter.onExit();
        mCountdownPresenter.onExit();
        super.onPause();
    }

    @Override
    public void onStart() {
        // Registers this fragment so that PeriodicNotifier calls tick periodically.
        mTimer.addListener(this);
        mTimer.start();
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ona_layout_fragement_live_before, container, false);
        mPullToRefreshView = (PullToRefreshExpandableListView) view.findViewById(R.id.refresh_listview);
        mTipsView = (CommonTipsView) view.findViewById(R.id.tip_view);
        // Requires the arguments bundle set by the host activity. The pid read here keys the
        // adapter and all three presenters.
        mPid = getArguments().getString("pid");
        mAdapter = new ConcertBeforeAdapter(getActivity(), mPid);
        mPullToRefreshView.setAdapter2(mAdapter);
        mExpandableListView = (ExpandableListView) mPullToRefreshView.getContentView();
        mPullToRefreshView.setRefreshListener(this);
        mTipsView.setVisibility(View.VISIBLE);
        mTipsView.setLoading(true);

        mPresenter = new ConcertBeforePresenter(this, mPid);
        mAttentNumPresenter = new ConcertAttentNumPresenter(this, mPid, -1L);
        mCountdownPresenter = new ConcertCountdownPresenter(this, mPid, 1);

        mPlayerView = (OrientVidPlayerView) view.findViewById(R.id.player_view);
        return view;
    }

    private void playCurrentVideo() {
        // The visibility check makes the body run only once, because it makes the player view
        // visible. The cid is stored in the VideoInfo title field, and the vid may be empty.
        if (mPlayerView.getVisibility() != View.VISIBLE) {
            mIsPlaying = true;
            mVideoInfo = new VideoInfo();
            mVideoInfo.setPlayType(VideoPlayType.TYPE_VOD);
            mVideoInfo.setTitle(mCid);
            mVideoInfo.setVid(mVid);
            mPlayerView.setVisibility(View.VISIBLE);

            // Without a vid, the cid's video list is loaded and onLoadFinish starts the player
            // from its first item. With a vid, a task is posted to the main thread instead.
            if (mVid == null || mVid.length() == 0) {
                mPlayCidListModel = new PlayCidListModel();
                mPlayCidListModel.loadFirstPageAsync(mVideoInfo, false);
                mPlayCidListModel.addListener(this);

                Logger.logWarn(TAG, "load data");
            } else {
                mHandler.post(new ConcertBeforeRefreshTask(this));
            }
            // Fullscreen system UI flags exist only from API 16, so older devices keep the status
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Keeps the screen on, then creates the video view and media player only once, placing the
     * view inside the player's layoutVideoViewContainer. Every call then loads mVideoInfo and its
     * detail info into the proxy. When the SDK gives no proxy factory and no proxy exists yet,
     * nothing is loaded.
     */
    final void initPlayerProxy() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TVK_IProxyFactory proxyFactory = TVK_SDKMgr.getProxyFactory();
        if (proxyFactory != null && mPlayerProxy == null) {
            IVideoViewBase videoView = proxyFactory.createVideoView(getContext());
            ViewGroup videoviewParent = (ViewGroup) mPlayerView.findViewById(R.id.layoutVideoViewContainer);
            videoviewParent.addView((View) videoView);

            TVK_IMediaPlayer player = proxyFactory.createMediaPlayer(getContext(), videoView);
            new RemindHelper(getActivity());
            mPlayerProxy = new BaseVideoPlayerProxy(getActivity(), player, mPlayerView, mPlayerView);
            mPlayerProxy.setListener(this);
            mPlayerProxy.onPageResumed();
        }
        if (mPlayerProxy != null) {
            mPlayerProxy.loadVideo(mVideoInfo);
            mPlayerProxy.loadVideoDetailInfo(mVideoInfo);
        }
    }

    @Override
    public void onScrollStart() {
        mPresenter.showReview();
        Logger.logInfo(TAG, "onHeaderRefreshing");
    }

    @Override
    public void onScrollEnd() {
        Logger.logInfo(TAG, "onFooterRefreshing， isHasNext:" + mIsNextPage);
        if (mIsNextPage) {
            mPresenter.hideReview();
        } else {
            mPullToRefreshView.updateFooterWithDelay(false, 0);
        }
    }

    @Override
    public void onPlayerReset(BaseVideoPlayerProxy baseVideoPlayerProxy) {
        getActivity().finish();

    }

    @Override
    public void onVideoChanged(BaseVideoPlayerProxy baseVideoPlayerProxy, VideoInfo videoInfo) {
    }

    @Override
    public void onVideoCompleted(BaseVideoPlayerProxy baseVideoPlayerProxy, VideoInfo videoInfo) {
        Logger.logInfo(TAG, "onVideoPlayComplete");
        if (mDataList != null) {
            if (mVideoIndex < mDataList.size() - 1) {
                mVideoIndex++;
            } else {
                mVideoIndex = 0;
            }
            mVideoInfo.setVid(mDataList.get(mVideoIndex).vid);
            VideoInfoMapper.fromVideoItem(mVideoInfo, mDataList.get(mVideoIndex));
            Logger.logInfo(TAG, "onVideoPlayComplete next cid=" + mVideoInfo.getTitle() + ", vid=" + mVideoInfo.getVid());
            mHandler.post(new ConcertBeforeUpdateTask(this));
        } else {
            // Without a loaded list (vid playback), a reload task is posted instead.
            mHandler.post(new ConcertBeforeReloadTask(this));
        }
    }

    @Override
    public void onVideoInfoUpdated(BaseVideoPlayerProxy baseVideoPlayerProxy, VideoInfo videoInfo) {
    }

    @Override
    public void onPlayerInfoChanged(BaseVideoPlayerProxy baseVideoPlayerProxy, PlayerInfo playerInfo) {
    }

    @Override
    public void onPlayerEvent(BaseVideoPlayerProxy baseVideoPlayerProxy, VideoDefinition videoDefinition) {
    }

    @Override
    public void onAdEvent(BaseVideoPlayerProxy baseVideoPlayerProxy, VideoFlagsHolder videoFlagsHolder) {
    }

    @Override
    public boolean tick() {
        if (mPlayerView != null) {
            mPlayerView.checkIdleTimeout();
        }
        return false;
    }

    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int errcode, boolean isFist, boolean isNext) {
        Logger.logWarn(TAG, "onLoadFinish errcode =" + errcode + ",isFist =" + isFist + "isNex=" + isNext + ",Model=" + baseDataModel);
        if (baseDataModel instanceof PlayCidListModel) {
            if (errcode == 0) {
                if (isNext) {
                    mPlayCidListModel.loadNextPage();
                    mDataList = mPlayCidListModel.getItems();
                } else {
                    mDataList = mPlayCidListModel.getItems();
                }
                if (mPlayerProxy == null && mDataList != null && mDataList.size() > 0) {
                    mVideoInfo.setVid(mDataList.get(0).vid);
                    initPlayerProxy();
                }
            }
        }
    }
}
