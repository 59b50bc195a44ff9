/*
 * Shows one channel's list in a pull-to-refresh recycler view backed by a
 * ChannelChapterListAdapter, and keeps that list in step with tab switches, resumes and load
 * results. The lifecycle callbacks (onResume, setUserVisibleHint, onFragmentForceResume) decide
 * when onResumeRefresh asks the adapter to refresh. onDataLoaded then routes each page result to
 * the header, footer, tips view and refresh hint. A hint string from the adapter slides in above
 * the list, pushes the list down by its height, and is taken away by a runnable posted two seconds
 * later. The fields mUiReady, mDataReady, isViewCreated and mAdapter are shared by these paths,
 * and all delayed work goes through one main-looper handler that onDestroy clears.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.os.Handler;
import com.tencent.common.util.AKeyValue;
import com.tencent.common.util.NetworkState;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppForegroundManager;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.attachable.ControlsListener;
import com.tencent.qqlivebroadcast.business.player.attachable.KeyEventListener;
import com.tencent.qqlivebroadcast.business.player.attachable.PlayerFragment;
import com.tencent.qqlivebroadcast.component.manager.ActionInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.IconTagText;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveLoadMoreAction;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelPullDownRefreshReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelPullUpLoadReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.main.adapter.ChannelChapterListAdapter;
import com.tencent.qqlivebroadcast.main.adapter.ItemStateListener;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.util.SerializableMap;
import com.tencent.qqlivebroadcast.util.ViewStyleUtils;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.MarkLabelView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ExtraViewAdapter;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fragment showing one channel's chapter list. The list appears only when both UI readiness
 * (setFragmentVisible) and data readiness (onDataLoaded) hold, in whichever order they arrive. The
 * inflated content view is kept and reused when the view is recreated.
 */
public class ChapterListFragment extends PlayerFragment implements View.OnTouchListener,
    ViewTreeObserver.OnGlobalLayoutListener, KeyEventListener, IActionListener, ItemStateListener, DataLoadListener,
    PullScrollStateListener {
    private static final String TAG = "Channel-ChapterListFragment";
    CommonTipsView tipsView = null;
    TextView mRefreshTextView = null;
    protected ChannelChapterListAdapter mAdapter = null;
    protected PullToRefreshRecyclerView mPullToRefreshView;
    protected ONARecyclerView mRecyclerView;
    protected String channelId = "";
    protected String channelName = "";
    private int requestChannelType = 0;
    /**
     * Default of 900, replaced by the channel_timeout argument in initArguments before any adapter
     * exists; handed to the adapter constructor and to switchChannel.
     */
    protected long timeOut = 15 * 60;
    /**
     * Passed unchanged to the adapter constructor.
     */
    protected int showLastReadPositionFlag = 0;
    /**
     * Passed to the adapter constructor and to switchChannel on every channel change.
     */
    protected int insertNewLineProgress = -1;
    /**
     * Compared with 0 to pick the argument for restoreScroll and setScrollToLast; with its value
     * of 1 those calls get false.
     */
    private int headerVisiblityFlag = 1;
    /**
     * Set by setFragmentVisible and cleared in onDestroyView, so a recreated view waits for a
     * fresh setFragmentVisible(true) before the adapter is made or the list shown.
     */
    protected boolean mUiReady = false;
    /**
     * Set by any error-free, non-empty load, for the first page or a later one; cleared again by
     * onUiReady.
     */
    private boolean mDataReady = false;
    /**
     * Not reset in onDestroyView, so the saved scroll position is restored only on the first
     * onUiReady of the fragment's life.
     */
    private boolean mIsTheFristLoadData = true;
    private Map<String, IconTagText> labels;
    /**
     * True from onCreateView to onDestroyView; gates adapter creation and isDataLoaded.
     */
    protected boolean isViewCreated = false;
    /**
     * Created only for channel 100180; shown when the last load reported no next page, and hidden
     * when more pages exist or a pull-up begins.
     */
    private View mFooterPlaceHolerView;
    /** First visible index the list last came back to; -1 lets the next return to the top count. */
    int mLastIndex = -1;

    /**
     * Reused for every item click: its params hold the channel name and id and are rebuilt by each
     * setChannelInfo, while its action is replaced on each click.
     */
    private ActionInfo actionWrapper = new ActionInfo();
    /**
     * Bound to the main looper so posted runnables touch views on the UI thread; onDestroy removes
     * every pending post.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 2000 ms after a hint is shown; showRefreshHint removes any pending copy first, so a
     * new hint restarts the delay instead of stacking.
     */
    Runnable deferredRunnable = new ChapterDeferredRunnable(this);
    private long enterTime = 0;
    private long lastEnterTime = 0;
    /**
     * Inflated once and kept across view recreation; onDestroyView detaches it from its parent so
     * the next onCreateView can return it again.
     */
    protected View contentView;
    /**
     * Tells the onResume that follows adapter creation to skip its refresh, because loadData has
     * already started a load.
     */
    protected boolean adapterJustCreated;

    /**
     * An override must still provide tip_view, refresh_tv and channel_listview, because the bind
     * methods look those ids up without null checks.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_channel_chapter;
    }

    private void bindTipsViews(View rootContainer) {
        tipsView = rootContainer.findViewById(R.id.tip_view);
        // Taps on the tips view are handled by TipsClickListener, which holds this fragment.
        tipsView.setOnClickListener(new TipsClickListener(this));
        mRefreshTextView = rootContainer.findViewById(R.id.refresh_tv);
    }

    private void bindListViews(View rootContainer) {
        // The recycler view is the pull view's content view, and scroll, refresh and touch
        // callbacks all come back to this fragment.
        mPullToRefreshView = rootContainer.findViewById(R.id.channel_listview);
        mRecyclerView = (ONARecyclerView) mPullToRefreshView.getContentView();
        mPullToRefreshView.setRefreshListener(this);
        mPullToRefreshView.addScrollListener(mRecyclerViewScrollListener);
        mRecyclerView.setOnTouchListener(this);
        // Deferred scrolling holds scroll requests until onDataLoaded calls performDeferredScroll
        // for the first page.
        mPullToRefreshView.setDeferredScroll(true);
        // The list stays hidden until onUiReady, so the tips view is what shows while loading.
        mPullToRefreshView.setVisibility(View.GONE);
        // Registered only when the views are bound, that is once per inflation, and onGlobalLayout
        // removes it after the first pass.
        mPullToRefreshView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Shows the title once the list has laid out, then unregisters so later layout passes do
        // not show it again.
        super.showHideTitle(true, 0, false);
        mPullToRefreshView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    private void addFooterPlaceHolder() {
        // 频道100180底部增加空白view
        if (mPullToRefreshView != null && !TextUtils.isEmpty(channelId) && channelId.equals("100180")) {
            // The null check keeps the placeholder from being added a second time if this runs
            // again.
            if (mFooterPlaceHolerView == null) {
                // Inflated with no parent, so the footer container of the pull view supplies its
                // layout params.
                mFooterPlaceHolerView = LayoutInflater.from(BroadcastApplication.getAppContext()).inflate(
                    R.layout.channel_footer, null, false);
                mPullToRefreshView.addFooterView(mFooterPlaceHolerView);
            }
        }
    }

    /**
     * Hook for subclasses, called once per inflation after binding and before contentView is
     * assigned.
     */
    protected void onContentViewCreated(View contentView) {
    }

    protected void initAdapter() {
    	 Logger.logDebug(TAG, "initAdapter timeOut = " + timeOut + " channelId = " + channelId);
        // Called from both onCreateView and setFragmentVisible, so whichever comes last creates the
        // adapter. The mAdapter == null check means it is created once per fragment, even after
        // the view is recreated.
        if (mUiReady && isViewCreated  && getActivity() != null && mAdapter == null) {
             // Set before loadData so the next onResume knows the adapter is fresh.
             adapterJustCreated = true;
            mAdapter = new ChannelChapterListAdapter(getActivity(), mHandler, channelId, timeOut, mRecyclerView,
                showLastReadPositionFlag, insertNewLineProgress);
            mAdapter.setDataView(this);
            mAdapter.setActionListener(this);
            mAdapter.setEventListener(mViewEventListener);
            // The adapter is attached to the view before loadData, so the first results have a
            // list to land in.
            mPullToRefreshView.setHeaderFooterAdapter(mAdapter);
            mAdapter.loadData();
            // A new adapter always starts with the parent's title bar hidden.
            setTitleBarVisible(false);
        }
    }

    private void deInitAdapter() {
        Logger.logDebug(TAG, "deInitAdapter");
        if (mAdapter != null) {
            // Detaching the adapter from the view and clearing its three listeners stops its later
            // callbacks from reaching this fragment; mAdapter itself stays set.
            mPullToRefreshView.setHeaderFooterAdapter((ExtraViewAdapter) null);
            mAdapter.setActionListener(null);
            mAdapter.setEventListener(null);
            mAdapter.setDataView(null);
            mAdapter.resetChannel();
            mAdapter.loadMoreData();
        }
    }

    /**
     * 恢复列表滚动位置
     */
    private void restoreHeaderScroll(boolean setFinishScroll) {
        // Acts only while the player is active; a negative index from restoreScroll is clamped to
        // 0, so a missing position sends the list to the first item.
        if (mPullToRefreshView != null && isPlayerActive()) {
            int targetIndex = mPullToRefreshView.restoreScroll(setFinishScroll);
            if (targetIndex < 0)
                targetIndex = 0;
            mPullToRefreshView.scrollToPositionWithOffset2(targetIndex, 0);
        }
    }

    @Override
    public boolean isControlsShown() {
        // Asks the parent fragment and the activity, where each implements ControlsListener:
        // neither gives false, exactly one gives that one's answer, and both must report true for
        // a true result.
        Fragment parentFragment = getParentFragment();
        FragmentActivity parentActivity = getActivity();
        boolean isParentFragment = parentFragment instanceof ControlsListener;
        boolean isParentActivity = parentActivity instanceof ControlsListener;

        if (!isParentFragment && !isParentActivity) {
            return false;
        }

        if (isParentFragment && !isParentActivity) {
            return ((ControlsListener) parentFragment).isControlsShown();
        }

        if (!isParentFragment) {
            return ((ControlsListener) parentActivity).isControlsShown();
        }

        return (((ControlsListener) parentFragment).isControlsShown())
            && (((ControlsListener) parentActivity).isControlsShown());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 只有全屏的时候不支持下拉刷新
        if (mPullToRefreshView != null) {
            // Landscape counts as full screen and blocks pull gestures; any other orientation
            // turns touch back on.
            boolean isFullScreen = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            mPullToRefreshView.setTouchDisabled(isFullScreen);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
    	 Logger.logDebug(TAG, "setFullScreenModel " + visible);
        if(visible){
            // Showing the title bar hides the loading view first; the pull view must already be
            // bound, since it is used without a null check.
            mPullToRefreshView.hideLoadingView();
        }
        Fragment parentFragment = getParentFragment();
        // Unlike isControlsShown, the new state goes to the parent fragment and to the activity
        // alike when each implements ControlsListener.
        if (parentFragment instanceof ControlsListener) {
            ((ControlsListener) parentFragment).setTitleBarVisible(visible);
        }
        FragmentActivity act = getActivity();
        if (act instanceof ControlsListener) {
            ((ControlsListener) act).setTitleBarVisible(visible);
        }
    }

    private void onUiReady() {
        // Needs the views bound; it hides the loading state and reveals the list that
        // bindListViews left hidden.
        tipsView.setLoading(false);
        Logger.logInfo(TAG, "onUiReadyOK (channelId=" + channelId + ";channelName=" + channelName + ")");
        mPullToRefreshView.setVisibility(View.VISIBLE);
        // Clearing the flag means onUiReady runs once per non-empty successful load. A later
        // setFragmentVisible(true) does not repeat it until onDataLoaded sets the flag again.
        mDataReady = false;
        // Only the first reveal restores the saved scroll; a negative index is clamped to the top
        // item.
        if (mIsTheFristLoadData) {
            int targetIndex = mPullToRefreshView.restoreScroll(headerVisiblityFlag == 0);
            if (targetIndex < 0)
                targetIndex = 0;
            mPullToRefreshView.scrollToPositionWithOffset2(targetIndex, 0);
            mIsTheFristLoadData = false;
        }
    }

    @Override
    public void setFragmentVisible(boolean uiReady) {
        Logger.logInfo(TAG, "setUiReady  (channelId=" + channelId + ";channelName=" + channelName + ") uiReady=" + uiReady
        		+ " mDataReady=" + mDataReady);
        // A repeated value is ignored. Passing false only records the state: nothing is hidden and
        // the adapter stays.
        if (mUiReady == uiReady) {
            return;
        }
        mUiReady = uiReady;
        if (mUiReady) {
            // initAdapter runs before the data check, so visibility alone can create the adapter
            // and start its first load.
            initAdapter();
            if (mDataReady) {
                onUiReady();
            }
        }
    }

    @Override
    public void setChannelInfo(String channelId, String channelName, int searchType, int requestChannelType, long timeOut,
        Map<String, IconTagText> labels) {
    	Logger.logInfo(TAG, "setChannelData channelId = " + channelId + " channelName = " + this.channelName + " timeOut =" + timeOut);
        this.channelId = channelId;
        this.channelName = channelName;
        this.requestChannelType = requestChannelType;
        this.timeOut = timeOut;
        this.labels = labels;
        // The params list is cleared rather than replaced, so it always holds exactly the two
        // recommend entries for the current channel.
        if (actionWrapper.params != null) {
            actionWrapper.params.clear();
        } else {
            actionWrapper.params = new ArrayList<AKeyValue>();
        }
        actionWrapper.params.add(new AKeyValue("recommend_channel_name", this.channelName));
        actionWrapper.params.add(new AKeyValue("recommend_channel_id", channelId));
        // An adapter that accepts the new channel is refreshed with false; before the adapter
        // exists, the stored values feed its constructor instead.
        if (mAdapter != null && mAdapter.switchChannel(channelId, this.timeOut, insertNewLineProgress)) {
            mAdapter.refreshOnResume(false);
        }
    }

    /**
     * Does nothing without an adapter. The refresh below runs when HomeActivity is absent or
     * reports it needs a refresh.
     */
    protected void onResumeRefresh() {
    	Logger.logDebug(TAG, "onResumeRefresh()");
        if (mAdapter != null) {
            HomeActivity home =  HomeActivity.getInstance(); 
            if(home == null || home.isNeedRefresh()){
	            // This groups as (tipsView state is 1) or (adapter has data). Either way it
	            // refreshes with true, but only while controls are hidden; otherwise it refreshes
	            // with false. For example, state 0 with 5 items and no controls gives
	            // refreshOnResume(true).
	            if (tipsView != null && tipsView.getState() == 1
	                || mAdapter.getDataCount() > 0) {
	                if (!isControlsShown()) {
	                    mAdapter.refreshOnResume(true);
	                    Logger.logDebug(TAG, "mAdapter.refresh(true)");
	                }
	            } else {
	                mAdapter.refreshOnResume(false);
	                Logger.logDebug(TAG, "mAdapter.refresh(false)");
	            }
            }

            // Channel 2001 runs the pull-down path once when the startup flag is set, then clears
            // the flag so the next resume skips it.
            if (AppStartup.isChannelHotNeedRefresh() && "2001".equals(channelId)) {
                onScrollStart();
                AppStartup.setChannelHotNeedRefresh(false);
            }
            // Every channel but 2001 applies the channel change filter.
            if(!"2001".equals(channelId)){
                applyChannelChangeFilter();
            }
            // Same one-shot pattern for channel 2002 with its own startup flag.
            if(AppStartup.isChannelAttendNeedRefresh() && "2002".equals(channelId)){
                onScrollStart();
                AppStartup.setChannelAttendNeedRefresh(false);
            }
            
            if (home != null) {
                home.updateReturnViewVisibility(true);
            }
        }
    }

    /**
     * Scroll and view events are handled by helper classes that hold this fragment and call back
     * into it.
     */
    private RecyclerView.OnScrollListener mRecyclerViewScrollListener = new ChapterScrollListener(this);
    /**
     * Cancelled by cancelScrollAnimation whenever the user drags or moves on the list.
     */
    private ValueAnimator mScrollAnimator;
    private ViewEventListener mViewEventListener = new ChapterEventListener(this);

    @Override
    protected boolean isPlayerAvailable() {
        // Same test as isCurrentTabVisible: HomeActivity exists, its last tab index equals
        // requestChannelType, and the fragment is visible to the user and resumed.
        return HomeActivity.getInstance() != null
            && (requestChannelType == HomeActivity.getInstance().getLastTabIndex())
            && getUserVisibleHint() && isResumed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments are read once per fragment instance, after super.onCreate.
        initArguments();
    }

    protected void initArguments() {
    	Logger.logInfo(TAG, "callOnCreat");
        // Requires an arguments bundle; a missing channel_labels entry leaves labels null, and the
        // empty-channel tip then falls back to the default message.
        SerializableMap sm = (SerializableMap) getArguments().getSerializable("channel_labels");
        // On the first onCreate the views are not bound yet, so this footer reset only applies
        // when views already exist.
        if (mPullToRefreshView != null) {
            mPullToRefreshView.updateFooterWithDelay(true, 0);
        }
        setChannelInfo(getArguments().getString("selected_id"), getArguments().getString(
            "channelTitle"), getArguments().getInt("searchType"),
            getArguments().getInt("channel_type"), getArguments().getLong(
                "channel_timeout"), (sm == null) ? null : sm.toMap());
        // Paired with removeListener in onDestroy.
        AppForegroundManager.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug(TAG, "onCreateView");
        // A recreated view reuses the first inflation, so the bound widgets, listeners and footer
        // keep their state; the application context is used for inflating.
        if (contentView == null) {
            View rootContainer = LayoutInflater.from(BroadcastApplication.getAppContext()).inflate(getLayoutResId(),
                container, false);
            bindTipsViews(rootContainer);
            bindListViews(rootContainer);
            addFooterPlaceHolder();
            onContentViewCreated(rootContainer);
            contentView = rootContainer;
        }
        isViewCreated = true;
        // Creates the adapter here if setFragmentVisible(true) has already arrived; otherwise
        // setFragmentVisible will create it.
        initAdapter();
        mPullToRefreshView.setScrollToLast(headerVisiblityFlag == 0);
        return contentView;
    }

    @Override
    public void onResume() {
        Logger.logDebug(TAG, "onResume getUserVisibleHint() = " + getUserVisibleHint() + " isRealResumed() ="
                + isPlayerActive() + " isResumed()="+isResumed()) ;
        super.onResume();
        // Right after the adapter is created the refresh is skipped once, because loadData is
        // already running; later resumes refresh only while visible and the player is active.
        if (mAdapter != null && isResumed()){
            if(adapterJustCreated ){  // adapter刚创建，这里不刷新
                adapterJustCreated = false;
            }else if(getUserVisibleHint() && isPlayerActive() ){
                if (mPullToRefreshView != null) {
                    // Load and content states on the pull view are settled before onResumeRefresh
                    // decides what to reload.
                    mPullToRefreshView.onLoadComplete();
                    mPullToRefreshView.onContentChecked();
                }
                onResumeRefresh();
            } 
        }
        // When this tab is the current one, HomeActivity gets this fragment as its active adapter.
        if (isCurrentTabVisible() && getActivity() instanceof HomeActivity) {
            HomeActivity.getInstance().setAdapter(this);
        }
        
        if(getUserVisibleHint()){
            enterTime = System.currentTimeMillis();
        }
        // Runs on every resume, but checkTimeRefresh acts only with an adapter, a bound list and
        // an active player.
        checkTimeRefresh();

    }

    private boolean isCurrentTabVisible() {
        return HomeActivity.getInstance() != null
                && (requestChannelType == HomeActivity.getInstance().getLastTabIndex()) && isResumed()
                && getUserVisibleHint();
    }

    @Override
    protected void onFragmentForceResume() {
        Logger.logDebug(TAG, "onFragmentForceResume isRealResumed()=" + isPlayerActive());
        // Unlike onResume, the pull view states are reset here without checking isResumed.
        if ((HomeActivity.getInstance() != null)
            && (requestChannelType == HomeActivity.getInstance().getLastTabIndex()) && getUserVisibleHint()) {
            if (mPullToRefreshView != null) {
                mPullToRefreshView.onLoadComplete();
                mPullToRefreshView.onContentChecked();
            }
        }
        // Refresh, enter time and timer check happen only when the player is active; super runs
        // last, after this fragment's own work.
        if (isPlayerActive()) {
            onResumeRefresh();
            enterTime = System.currentTimeMillis();
            checkTimeRefresh();
        }
        super.onFragmentForceResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	Logger.logDebug(TAG, "setUserVisibleHint isVisibleToUser =" + isVisibleToUser + " isRealResumed()=" + isPlayerActive() + " mAdapter=" + mAdapter);
        // super runs first so getUserVisibleHint already returns the new value in the checks
        // below.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            checkTimeRefresh();
        }else if(mAdapter!=null){
            // Hiding the fragment tells the adapter about its timers, as onStop and onStopLive do.
            mAdapter.notifyTimerRefresh();
        }
        
        if (isVisibleToUser) {
            if (HomeActivity.getInstance() != null && getActivity() instanceof HomeActivity) {
                // A visible but detached fragment clears HomeActivity's adapter instead of
                // registering itself.
                if (isAdded()) {
                    HomeActivity.getInstance().setAdapter(this);
                }else{
                    HomeActivity.getInstance().setAdapter(null);
                }
            }
            if (isAdded() && mPullToRefreshView != null) {
                mPullToRefreshView.onLoadComplete();
                mPullToRefreshView.onContentChecked();
            }
            // May be called before the view or adapter exists, so each step guards its own
            // references.
            if (mAdapter != null && isPlayerActive()) {
                onResumeRefresh();
            }
            enterTime = System.currentTimeMillis();
        } else {
            if (HomeActivity.getInstance() != null && HomeActivity.getInstance().getHomeTabChangedListener() != null) {
                // Leaving the tab stops live playback through HomeActivity's tab listener.
                HomeActivity.getInstance().getHomeTabChangedListener().onStopLive();
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Only the fragment the user can see stops live playback on pause.
        if (getUserVisibleHint() && HomeActivity.getInstance() != null && HomeActivity.getInstance().getHomeTabChangedListener() != null) {
            HomeActivity.getInstance().getHomeTabChangedListener().onStopLive();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.notifyTimerRefresh();
        }

    }

    @Override
    public void onDestroy() {
    	Logger.logDebug(TAG, "onDestroy");
        // Removes the foreground listener added in initArguments, then drops every pending hint,
        // index-reset and refresh runnable so none runs after destruction.
        AppForegroundManager.removeListener(this);
        if (mHandler != null) {
        	mHandler.removeCallbacksAndMessages(null);
        }
        // The adapter is detached before super.onDestroy.
        deInitAdapter();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentView != null){
            // A view can have only one parent, so the kept contentView is removed from the old
            // container before onCreateView hands it out again.
            ViewGroup vg = (ViewGroup) contentView.getParent();
            if(vg!=null){
                vg.removeView(contentView);
            }
        }
        // Both flags are reset so the recreated view needs a new onCreateView and
        // setFragmentVisible(true) before the adapter path and the reveal run again.
        mUiReady = false;
        isViewCreated = false;

    }

	@Override
	public void onDataLoaded(BaseDataModel dataModel, int errorCode, boolean isFirstPage, boolean isHaveNextPage, boolean isDataEmpty) {
		 Logger.logDebug(TAG, "onLoadFinish (channelId=" + channelId + ";channelName=" + channelName + ")" + "isFirstPage = " + isFirstPage
	              + " isHaveNextPage = " + isHaveNextPage);
		        // First-page work: finish the loading state, apply deferred scrolls, and queue
		        // ChapterIdleHandler to run once the message queue is idle; mAdapter is used here
		        // without a null check.
		        if (isFirstPage) {
		            if (isAdded() && isPlayerActive()) {
		                if (getActivity() instanceof HomeActivity) {
		                    mPullToRefreshView.onLoadComplete();
		                    mPullToRefreshView.performDeferredScroll();
		                }
		                Looper.myQueue().addIdleHandler(new ChapterIdleHandler(this));
		            }
		            // The order id is read and cleared at once, so a hint is shown only for the
		            // load that brought it.
		            String orderId = mAdapter.getOrderId();
		            mAdapter.setOrderId(null);
		            if (!isDataEmpty) {
		                if (isPlayerActive() && errorCode == 0) {
		                    // Only a successful, non-empty first page while active restores the
		                    // header scroll, and only if the list is at the top; the index reset
		                    // follows 200 ms later on the handler.
		                    if (mPullToRefreshView.isAtTop()) {
		                        restoreHeaderScroll(headerVisiblityFlag == 0);
		                    }
		                    mHandler.postDelayed(new ChapterResetIndexRunnable(this), 200);
		                }
		            }
		            showRefreshHint(orderId);
		            mPullToRefreshView.resetHeaderTo(isHaveNextPage, errorCode);
		        }
		        // Runs for every page. For example, a last page with no next page shows the
		        // placeholder, and a page with more to come hides it.
		        mPullToRefreshView.updateFooterWithDelay(isHaveNextPage, errorCode);
		        if (mFooterPlaceHolerView != null) {
		            if(!isHaveNextPage){
		                mFooterPlaceHolerView.setVisibility(View.VISIBLE);
		            }else{
		                mFooterPlaceHolerView.setVisibility(View.GONE);
		            }
		        }
		        if (errorCode == 0) {
		            // An error-free empty result replaces the list with a tip: the mark label at
		            // position 9 when the channel has a label with text under key 0, or else the
		            // default empty message.
		            if (isDataEmpty) {
		                // 如果频道数据为空，则显示频道内容为空的提示并关闭下拉刷新控件
		                Logger.logInfo(TAG, "onLoadFinish isEmpty (channelId=" + channelId + ";channelName=" + channelName + ")");
		                mPullToRefreshView.setVisibility(View.GONE);
		                IconTagText label = ViewStyleUtils.findIconTag(labels, "0");
		                if (label != null && !TextUtils.isEmpty(label.text)) {
		                    tipsView.showMarkLabel(MarkLabelView.findByPosition(label.markLabelList, 9));
		                } else {
		                    tipsView.showErrorWithIcon(getString(R.string.error_info_json_parse_no_pre), R.drawable.empty_none);
		                }
		            } else {
		                // Non-empty data is revealed at once if the UI is ready; otherwise
		                // setFragmentVisible(true) reveals it later.
		                mDataReady = true;
		                if (mUiReady) {
		                    onUiReady();
		                    Logger.logInfo(TAG, "onLoadFinish  (mUiReady=" + mUiReady + ")");
		                }
		            }
		        } else {
		            Logger.logError(TAG, "数据加载出错(channelId=" + channelId + ";channelName=" + channelName + "):" + errorCode);
		            // A failed load replaces the list only when the tips view is already on screen
		            // or the result is empty, so a failed later page leaves the existing list in
		            // place.
		            if (isAdded() && (tipsView.isShown() || isDataEmpty)) {
		                mPullToRefreshView.setVisibility(View.GONE);
		                // Error codes in the reserved range get the network message; all others
		                // get the parse message, each with the code formatted into it.
		                if (ReservedIdRange.isInReservedRange(errorCode)) {
		                    tipsView.showErrorWithIcon(
		                        BroadcastApplication.getAppContext().getString(R.string.error_info_network_no, errorCode),
		                        R.drawable.comm_tips_network);
		                } else {
		                    tipsView.showErrorWithIcon(
		                        BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, errorCode),
		                        R.drawable.selector_comm_tips);
		                }
		            }
		        }
	}

	@Override
	public void onLoadComplete() {
		// Marks content as checked only for an attached, resumed, visible fragment whose adapter
		// holds data.
		if (isAdded() && isResumed() && getUserVisibleHint() && isDataLoaded() && mPullToRefreshView != null ){
		     mPullToRefreshView.onContentChecked();
		  }
	}

	@Override
	public void onEmpty() {
		// An empty result lets the footer try an automatic load before content is marked checked.
		if (mPullToRefreshView != null) mPullToRefreshView.tryAutoLoadFooter();
        if (mPullToRefreshView != null) mPullToRefreshView.onContentChecked();
	}
	
	 private boolean isDataLoaded() {
	        // True only after the view exists and the adapter holds at least one item.
	        return isViewCreated  && mPullToRefreshView != null && mAdapter != null
	                && mAdapter.getDataCount() > 0;
	    }

	    private void showRefreshHint(String hint) {
	        // An empty hint, or no network, resets the top margin and hides the hint text.
	        if (!CommonUtils.isStringEmpty(hint) && NetworkState.isNetworkAvailable()) {
	            // Any pending slide-out is cancelled before a new hint so the old timer cannot
	            // hide it early.
	            mHandler.removeCallbacks(deferredRunnable);
	            if (mPullToRefreshView.isAtTop()) {
	                showRefreshTip(hint);
	            } else {
	                // When not at the top, the hint waits until the pull view has reset and is
	                // then shown by that callback.
	                mPullToRefreshView.setCompleteListener(new ChapterRefreshCallback(this, hint));
	            }
	            // The margin is set right away in both branches, so the list moves down by the
	            // hint height even while the hint waits for the callback.
	            setContentTopMargin(getRefreshTextHeight());
	        } else { // 恢复原始高度
	            setContentTopMargin(0);
	            mRefreshTextView.setText("");
	            mRefreshTextView.setVisibility(View.GONE);
	        }

	    }

	    final void showRefreshTip(String hint) {
	        // Slides the hint in, then posts deferredRunnable to run 2000 ms later.
	        animateRefreshText(hint);
	        mHandler.postDelayed(deferredRunnable, 2000);
	    }

	    final int getRefreshTextHeight() {
	        // Before the first layout the hint text has no size, so it is measured here with a
	        // width limit of 0 at most and an exact height of dip2px(32).
	        if (mRefreshTextView.getMeasuredHeight() <= 0) {
	            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
	            int heightSpec = View.MeasureSpec.makeMeasureSpec(AppUtils.dip2px(32), View.MeasureSpec.EXACTLY);
	            mRefreshTextView.measure(widthSpec, heightSpec);
	        }
	        return mRefreshTextView.getMeasuredHeight();
	    }

	    /**
	     * 设置列表的顶部边距
	     */
	    final void setContentTopMargin(int topMargin) {
	        // Reuses the existing params so only the top margin changes; the cast needs the pull
	        // view's parent to be a FrameLayout, and missing params fall back to match_parent on
	        // both sides.
	        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPullToRefreshView.getLayoutParams();
	        if (params == null) {
	            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	        }
	        params.setMargins(0, topMargin, 0, 0);
	        mPullToRefreshView.setLayoutParams(params);
	    }

	    private void animateRefreshText(String hint) {
	        // The text is shown and set before measuring so its height is known for the slide
	        // distance.
	        mRefreshTextView.setVisibility(View.VISIBLE);
	        mRefreshTextView.setText(hint);
	        int height = getRefreshTextHeight();

	        AnimationSet go = new AnimationSet(true);
	        // Over 200 ms the text moves from one full height above its place down into it while
	        // it fades in.
	        TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, -height, 0.0f);
	        go.addAnimation(translate);
	        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
	        go.addAnimation(alpha);
	        go.setDuration(200);

	        // Clearing first stops any running slide so the two animations do not overlap.
	        mRefreshTextView.clearAnimation();
	        mRefreshTextView.startAnimation(go);
	    }

	    /**
	     * 刷新提示向上滑出
	     */
	    final void animateRefreshTextOut(int refreshTextHeight) {
	        // Slides the text up by its own height over 200 ms; fillAfter keeps it at the end
	        // position, and the listener handles what follows when it ends.
	        TranslateAnimation vanish = new ChapterSlideAnimation(this, 0.0f, 0.0f, 0.0f, -refreshTextHeight,
	            refreshTextHeight);
	        vanish.setFillAfter(true);
	        vanish.setDuration(200);
	        vanish.setAnimationListener(new ChapterRefreshAnimationListener(this));
	        mRefreshTextView.startAnimation(vanish);
	    }

		@Override
		public void onScrollStart() {
			// The pull-down path, also called directly from onResumeRefresh: refresh the adapter
			// with false and report the channel id, or "" when it is empty.
			if (mAdapter != null) {
	            mAdapter.refreshOnResume(false);
	            new ChannelPullDownRefreshReportObj(TextUtils.isEmpty(channelId) ? "" : channelId).report();
	        }
	        // Any hint still showing is hidden once a pull starts.
	        mRefreshTextView.setVisibility(View.GONE);
		}

		@Override
		public void onScrollEnd() {
			// The pull-up path hides the placeholder before loading the next page; mAdapter is
			// used without a null check, so it must exist by then.
			if (mFooterPlaceHolerView != null) {
                mFooterPlaceHolerView.setVisibility(View.GONE);
            }
			mAdapter.loadNextPage();
	        new ChannelPullUpLoadReportObj(TextUtils.isEmpty(channelId) ? "" : channelId).report();
		}

		@Override
		public void onStateChanged() {
			// Posted instead of run inline, so the work happens after the current state callback
			// returns.
			mHandler.post(new ChapterRefreshRunnable(this));
		}

	    final void triggerRefreshIfAtTop() {
	        // Does nothing unless resumed; the scroll is restored before the check, so isAtTop
	        // reflects the restored position.
	        if (!isResumed())
	            return;

	        restoreHeaderScroll(false);

	        if (mPullToRefreshView.isAtTop()) {
	            mPullToRefreshView.triggerRefresh();
	        }
	    }
	
	

	@Override
	public void onStopLive() {
		// Lets the adapter update its timers when live playback stops.
		if (mAdapter != null) {
            mAdapter.notifyTimerRefresh();
        }
	}

	@Override
	public void onStartLive() {
	}
	
	 private boolean isLoadMoreAction(Object obj) {
	        // Only a LiveLoadMoreAction whose actionType is 1 counts; any other object, null
	        // included, gives false.
	        if (obj instanceof LiveLoadMoreAction) {
	            LiveLoadMoreAction loadMoreAction = (LiveLoadMoreAction) obj;
	            return loadMoreAction.actionType == 1;
	        }
	        return false;
	    }
	
	

	@Override
	public void onViewActionClick(Action action, View v, Object objOfView) {
		// Load-more items never reach ActionManager.
		if (isLoadMoreAction(objOfView)) {
	        if(mAdapter != null) {
	            LiveLoadMoreAction loadMoreAction = (LiveLoadMoreAction) objOfView;
	            if(TextUtils.isEmpty(loadMoreAction.reportParams) && !TextUtils.isEmpty(loadMoreAction.reportKey)) {
	            }
	        }
	    } else {
	        // Any other click runs through the shared wrapper, so its params carry the current
	        // channel name and id.
	        actionWrapper.action = action;
	        ActionManager.doAction(actionWrapper, getActivity());
	    }
		
	}

	final void checkTimeRefresh() {
		// Acts only with an adapter, a bound list and an active player.
		if (mAdapter != null && mPullToRefreshView != null && isPlayerActive()) {
			mAdapter.checkTimeRefreshViews();
		}
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {		
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {		
	}

    /** A drag on the list stops the scroll animation, as a move on it does in onTouch. */
    final void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the dragging state matters; idle and settling states leave the animation running.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            cancelScrollAnimation();
        }
    }

    private void cancelScrollAnimation() {
        // Cancels only a running animator, so calling this with no animator or a finished one does
        // nothing.
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
        }
    }

    /**
     * 用户滑动列表时取消滚动动画
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the list handle the touch as usual after the animation is
        // cancelled.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            cancelScrollAnimation();
        }
        return false;
    }
	
	
}
