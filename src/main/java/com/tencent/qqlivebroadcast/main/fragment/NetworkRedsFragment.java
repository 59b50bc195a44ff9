/*
 * Shows one channel's feed as a three-column pull-to-refresh grid, on top of the player-attachable
 * fragment base. onCreate reads the channel arguments from the fragment Bundle into
 * setChannelData. tryCreateAdapter builds the adapter only after the view exists, an activity is
 * attached and setFragmentVisible(true) has marked the UI ready. The adapter reports loads back
 * through onStateChanged(int, ...), which drives the header, the footer, the tips view and whether
 * the grid is visible. The grid is revealed only when both mUiReady and mDataReady have been set,
 * and whichever arrives last calls onUiReadyOk. Resume and visibility callbacks check the
 * HomeActivity singleton and register this fragment there before refreshing.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.os.Handler;
import com.tencent.common.util.AKeyValue;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.attachable.ControlsListener;
import com.tencent.qqlivebroadcast.business.player.attachable.PlayerFragment;
import com.tencent.qqlivebroadcast.component.manager.ActionInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.IconTagText;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelPullDownRefreshReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelPullUpLoadReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.main.adapter.ItemStateListener;
import com.tencent.qqlivebroadcast.main.adapter.NetworkRedsAdapter;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.util.SerializableMap;
import com.tencent.qqlivebroadcast.util.ViewStyleUtils;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.decoration.GridSpacingDecoration;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullHeaderLayout;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.ArrayList;
import java.util.Map;

public class NetworkRedsFragment extends PlayerFragment implements IActionListener, ItemStateListener, StateChangeListener, PullHeaderLayout, PullScrollStateListener {
    private static final String TAG = "NetworkRedsFragment";
    protected View contentView;
    /**
     * Set when tryCreateAdapter builds the adapter, which already calls loadData. The next
     * onResume only clears the flag instead of refreshing a second time.
     */
    protected boolean adapterJustCreated;
    private boolean isViewCreated = false;
    protected PullToRefreshRecyclerView mPullToRefreshView;
    protected ONARecyclerView mRecyclerView;
    CommonTipsView tipsView = null;
    protected String channelId = null;
    protected String channelName = "";
    private int requestChannelType = 0;
    private int searchType = 0;
    /**
     * Set true by onCreateView and onFragmentForceResume, and cleared at the end of onResume.
     * While it is true, onResume skips its refresh branch.
     */
    private boolean isCV;
    /**
     * Replaced by the channel_timeout argument in setChannelData. It is passed to the adapter only
     * once, through bindModel at creation.
     */
    protected long timeOut = 900L;
    protected boolean mUiReady = false;
    private boolean mDataReady = false;
    /**
     * Shared by every action click. setChannelData rebuilds its params and onViewActionClick swaps
     * its action.
     */
    private ActionInfo actionWrapper = new ActionInfo();
    private Map<String, IconTagText> labels;
    private ArrayList<IconTagText> searchTags;
    private View mHeadSplitView;
    NetworkRedsAdapter mAdapter;
    private final int mSpanCount = 3;
    /**
     * Bound to the main looper, so runnables posted from onStateChanged() run on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private long enterTime = 0L;
    private long lastEnterTime = 0L;
    boolean autoRefreshEnabled = true;
    private RecyclerView.OnScrollListener mRecyclerViewScrollListener = new NetworkRedsScrollListener(this);

    public NetworkRedsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logDebug("NetworkRedsFragment", "onCreate");
        super.onCreate(savedInstanceState);
        this.loadChannelArguments();
    }

    protected void loadChannelArguments() {
        // Bundle getInt and getLong return 0 for missing keys, so an absent channel_type or
        // channel_timeout becomes 0. A missing channel_labels entry leaves labels null.
        SerializableMap serializableMap = (SerializableMap) this.getArguments().getSerializable("channel_labels");
        // During onCreate the view does not exist yet. This footer reset runs only if the method
        // is called again after initRecyclerView.
        if (this.mPullToRefreshView != null) {
            this.mPullToRefreshView.updateFooterWithDelay(true, 0);
        }

        String id = this.getArguments().getString("selected_id");
        String name = this.getArguments().getString("channelTitle");
        int searchType = this.getArguments().getInt("searchType");
        int type = this.getArguments().getInt("channel_type");
        long timeOut = this.getArguments().getLong("channel_timeout");
        Map<String, IconTagText> labels = null;
        if (serializableMap != null) {
            labels = serializableMap.toMap();
        }

        this.setChannelData(id, name, searchType, type, timeOut, labels, (ArrayList) this.getArguments().getSerializable("channel_searchtags"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug("NetworkRedsFragment", "onCreateView");
        // The inflated tree is kept, so a later onCreateView call after the view is destroyed
        // returns the same views without looking them up again.
        if (this.contentView == null) {
            View contentView = LayoutInflater.from(BroadcastApplication.getAppContext()).inflate(R.layout.fragment_channel_chapter, container, false);
            this.initTipsView(contentView);
            this.initRecyclerView(contentView);
            this.initHeadSplitView(contentView);
            this.contentView = contentView;
        }

        if (this.mPullToRefreshView != null) {
            this.mPullToRefreshView.canPull();
        }

        // Marks the view as ready and sets isCV so the following onResume does not refresh. If
        // setFragmentVisible(true) already ran, tryCreateAdapter now builds the adapter.
        this.isViewCreated = true;
        this.isCV = true;
        this.tryCreateAdapter();
        return this.contentView;
    }

    private void initHeadSplitView(View contentView) {
        this.mHeadSplitView = contentView.findViewById(R.id.headline_divide);
    }

    // Asks the parent fragment and/or the activity; when both listen, both must agree.
    @Override
    public boolean isControlsShown() {
        Fragment parent = this.getParentFragment();
        FragmentActivity activity = this.getActivity();
        boolean parentControlsListener = parent instanceof ControlsListener;
        boolean activityControlsListener = activity instanceof ControlsListener;
        if (parentControlsListener || activityControlsListener) {
            if (parentControlsListener && !activityControlsListener) {
                return ((ControlsListener) parent).isControlsShown();
            }

            if (!parentControlsListener) {
                return ((ControlsListener) activity).isControlsShown();
            }

            if (parentControlsListener) {
                return ((ControlsListener) parent).isControlsShown() && ((ControlsListener) activity).isControlsShown();
            }
        }

        // If neither the parent nor the activity is a ControlsListener, the controls count as
        // hidden.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.mPullToRefreshView != null) {
            // Pulling is disabled in landscape.
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            this.mPullToRefreshView.setTouchDisabled(isLandscape);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitleBarVisible(boolean isVisible) {
        Logger.logDebug("NetworkRedsFragment", "setFullScreenModel");
        if (isVisible) {
            // Expects initRecyclerView to have run, because mPullToRefreshView is used without a
            // null check here.
            this.mPullToRefreshView.hideLoadingView();
        }

        // Unlike isControlsShown, which combines the answers, this forwards the value to both the
        // parent and the activity when each is a listener.
        Fragment parent = this.getParentFragment();
        if (parent instanceof ControlsListener) {
            ((ControlsListener) parent).setTitleBarVisible(isVisible);
        }

        FragmentActivity activity = this.getActivity();
        if (activity instanceof ControlsListener) {
            ((ControlsListener) activity).setTitleBarVisible(isVisible);
        }

    }

    private void initTipsView(View contentView) {
        this.tipsView = contentView.findViewById(R.id.tip_view);
        // The click listener holds this fragment, so taps on the tips view can act on it.
        this.tipsView.setOnClickListener(new NetworkRedsTipsClickListener(this));
    }

    private void initRecyclerView(View contentView) {
        this.mPullToRefreshView = contentView.findViewById(R.id.channel_listview);
        this.mRecyclerView = (ONARecyclerView) this.mPullToRefreshView.getContentView();
        this.mPullToRefreshView.setRefreshListener(this);
        // Deferred scroll is released by performDeferredScroll once the first page finishes
        // loading in onStateChanged.
        this.mPullToRefreshView.setDeferredScroll(true);
        this.mPullToRefreshView.addScrollListener(this.mRecyclerViewScrollListener);
        // Stays hidden until onUiReadyOk, so no empty grid is shown before the first successful
        // non-empty load.
        this.mPullToRefreshView.setVisibility(View.GONE);
    }

    private boolean isRealResumed() {
        // Needs the HomeActivity singleton, a last tab index equal to the channel_type argument, a
        // resumed fragment and a true visible hint. For example, with channel_type 2 and last tab
        // 0 this is false even while the fragment is resumed and visible.
        return HomeActivity.getInstance() != null && this.requestChannelType == HomeActivity.getInstance().getLastTabIndex() && this.isResumed() && this.getUserVisibleHint();
    }

    @Override
    public void onResume() {
        Logger.logDebug("NetworkRedsFragment", "onResume : isResumed = " + this.isResumed() + ", isRealResum = " + this.isRealResumed() + ", isCV = " + this.isCV + ", adapterJustCreated = " + this.adapterJustCreated);
        super.onResume();
        // There are three cases. A freshly created adapter just clears the flag. An existing
        // adapter refreshes only when the fragment is visible, the player is active and the call
        // does not follow onCreateView or a forced resume. Otherwise nothing is refreshed.
        if (this.mAdapter != null && this.isResumed()) {
            if (this.adapterJustCreated) {
                this.adapterJustCreated = false;
            } else if (this.getUserVisibleHint() && this.isPlayerActive() && !this.isCV) {
                // Finishes any pending header or footer loading state before refreshing.
                if (this.mPullToRefreshView != null) {
                    this.mPullToRefreshView.onLoadComplete();
                    this.mPullToRefreshView.onContentChecked();
                }

                this.refreshOnResume();
            }
        }

        // Registers this fragment as the HomeActivity's current adapter target, but only when it
        // is the real foreground tab.
        if (this.isRealResumed() && this.getActivity() instanceof HomeActivity) {
            HomeActivity.getInstance().setAdapter(this);
        }

        // Records when the user started viewing this tab.
        if (this.getUserVisibleHint()) {
            this.enterTime = System.currentTimeMillis();
        }

        // Cleared so that the next plain resume, with no view recreation in between, may refresh.
        this.isCV = false;
    }

    @Override
    protected void onFragmentForceResume() {
        Logger.logDebug("NetworkRedsFragment", "onFragmentForceResume");
        // Uses the same tab-match and visibility checks as isRealResumed but not isResumed,
        // because a forced resume can arrive while the lifecycle is not resumed.
        if (HomeActivity.getInstance() != null && this.requestChannelType == HomeActivity.getInstance().getLastTabIndex() && this.getUserVisibleHint() && this.mPullToRefreshView != null) {
            this.mPullToRefreshView.onLoadComplete();
            this.mPullToRefreshView.onContentChecked();
        }

        // This path refreshes by itself when the player is active. Setting isCV stops the next
        // onResume from refreshing again.
        this.isCV = true;
        if (this.isPlayerActive()) {
            this.refreshOnResume();
            this.enterTime = System.currentTimeMillis();
            this.refreshIfTimedOut();
        }

        super.onFragmentForceResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logDebug("NetworkRedsFragment", "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // On show, only a time-based refresh check runs. On hide, the adapter is told through
        // notifyTimerRefresh, which onStop also calls.
        if (isVisibleToUser) {
            this.refreshIfTimedOut();
        } else if (this.mAdapter != null) {
            this.mAdapter.notifyTimerRefresh();
        }

        if (isVisibleToUser) {
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().setHomeTabChangedListener(this);
            }

            if (HomeActivity.getInstance() != null && this.getActivity() instanceof HomeActivity) {
                // Registers this fragment only while it is added. A visible but unattached
                // fragment clears the registration instead of leaving a stale one.
                if (this.isAdded()) {
                    HomeActivity.getInstance().setAdapter(this);
                } else {
                    HomeActivity.getInstance().setAdapter(null);
                }
            }

            if (this.isAdded() && this.mPullToRefreshView != null) {
                this.mPullToRefreshView.onLoadComplete();
                this.mPullToRefreshView.onContentChecked();
            }

            // Refreshes only when the adapter exists and the lifecycle is resumed. Before that,
            // onResume or tryCreateAdapter handles loading.
            if (this.mAdapter != null && this.isResumed()) {
                this.refreshOnResume();
            }

            this.enterTime = System.currentTimeMillis();
        } else if (HomeActivity.getInstance() != null && HomeActivity.getInstance().getHomeTabChangedListener() != null) {
            HomeActivity.getInstance().getHomeTabChangedListener().onStopLive();
        }

    }

    protected void refreshOnResume() {
        Logger.logDebug("NetworkRedsFragment", "onResumeRefresh : mAdapter is " + (this.mAdapter == null ? "null" : "not null"));
        if (this.mAdapter != null) {
            HomeActivity activity = HomeActivity.getInstance();
            // With no HomeActivity, the refresh always happens, and otherwise the activity
            // decides. Zero items with the tips state not 1 triggers a full load; 5 items, or zero
            // items in tips state 1, only resumes the model.
            if (activity == null || activity.isNeedRefresh()) {
                if ((this.tipsView == null || this.tipsView.getState() != 1) && this.mAdapter.getDataCount() <= 0) {
                    this.mAdapter.loadData();
                } else {
                    this.mAdapter.resumeModel();
                }
            }

            // Runs whether or not the activity asked for a refresh.
            this.mAdapter.checkTimeRefreshViews();
        }

    }

    @Override
    public boolean isPlayerAvailable() {
        // Uses the same four conditions as isRealResumed.
        return HomeActivity.getInstance() != null && this.requestChannelType == HomeActivity.getInstance().getLastTabIndex() && this.getUserVisibleHint() && this.isResumed();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mAdapter != null) {
            this.mAdapter.notifyTimerRefresh();
        }

    }

    /**
     * A header pull reloads the first page. The report uses an empty string when channelId is null
     * or empty.
     */
    @Override
    public void onScrollStart() {
        if (this.mAdapter != null) {
            Logger.logDebug("NetworkRedsFragment", "onHeaderRefreshing()");
            this.mAdapter.loadData();
            ChannelPullDownRefreshReportObj channelPullDownRefreshReportObj = new ChannelPullDownRefreshReportObj(TextUtils.isEmpty(this.channelId) ? "" : this.channelId);
            channelPullDownRefreshReportObj.report();
        }

    }

    @Override
    public void onScrollEnd() {
        if (this.mAdapter != null) {
            Logger.logDebug("NetworkRedsFragment", "onFooterRefreshing");
            // A footer pull asks for the next page, and the report is built the same way as for
            // the header.
            this.mAdapter.loadNextPage();
            ChannelPullUpLoadReportObj channelPullUpLoadReportObj = new ChannelPullUpLoadReportObj(TextUtils.isEmpty(this.channelId) ? "" : this.channelId);
            channelPullUpLoadReportObj.report();
        }

    }

    @Override
    public void setFragmentVisible(boolean visible) {
        // Acts only on a change, so calling with true twice runs once. Showing the fragment with
        // data already loaded reveals the grid immediately.
        if (this.mUiReady != visible) {
            this.mUiReady = visible;
            this.tryCreateAdapter();
            Logger.logInfo("NetworkRedsFragment", "setUiReady  (channelId=" + this.channelId + ";channelName=" + this.channelName + ") uiReady=" + visible + " mDataReady=" + this.mDataReady);
            if (visible && this.mDataReady) {
                this.onUiReadyOk();
            }
        }

    }

    private void onUiReadyOk() {
        this.tipsView.setLoading(false);
        Logger.logInfo("NetworkRedsFragment", "onUiReadyOK (channelId=" + this.channelId + ";channelName=" + this.channelName + ")");
        this.mPullToRefreshView.setVisibility(View.VISIBLE);
        // Consumes the data-ready flag, so another reveal needs another successful non-empty load.
        this.mDataReady = false;
    }

    private void tryCreateAdapter() {
        // The check for a null mAdapter makes this one-shot. Later calls from onCreateView or
        // setFragmentVisible do nothing once the adapter exists.
        if (this.mUiReady && this.isViewCreated && this.getActivity() != null && this.mAdapter == null) {
            this.adapterJustCreated = true;
            this.mAdapter = new NetworkRedsAdapter(this.mRecyclerView, this.getActivity());
            // The channel fields are bound here only, so setChannelData calls made after this do
            // not reach this adapter.
            this.mAdapter.bindModel(this.channelId, this.channelName, this.timeOut);
            this.mAdapter.setLoadCallback(this);
            this.mAdapter.setActionListener(this);
            // The layout manager must be set before setHeaderFooterAdapter attaches the adapter.
            // Column spans come from the lookup, out of 3.
            this.mPullToRefreshView.setGridLayoutManager(new GridLayoutManager(this.getActivity(), 3), new NetworkRedsSpanSizeLookup(this));
            this.mPullToRefreshView.setHeaderFooterAdapter(this.mAdapter);
            // Passes the same w3 dimension for both spacing arguments.
            this.mRecyclerView.addItemDecoration(new GridSpacingDecoration(this.mAdapter, DisplayUtils.getAppDimensionPixelSize(R.dimen.w3), DisplayUtils.getAppDimensionPixelSize(R.dimen.w3)));
            this.mAdapter.loadData();
        }

    }

    public void setChannelData(String id, String channelName, int searchType, int channelType, long timeOut, Map<String, IconTagText> labels, ArrayList<IconTagText> tab) {
        this.channelId = id;
        this.channelName = channelName;
        this.searchType = searchType;
        this.requestChannelType = channelType;
        this.timeOut = timeOut;
        this.labels = labels;
        this.searchTags = tab;
        // The params list is cleared rather than appended to, so repeated calls always leave
        // exactly two entries: the channel name and the id.
        if (this.actionWrapper.params != null) {
            this.actionWrapper.params.clear();
        } else {
            this.actionWrapper.params = new ArrayList();
        }

        this.actionWrapper.params.add(new AKeyValue("recommend_channel_name", this.channelName));
        this.actionWrapper.params.add(new AKeyValue("recommend_channel_id", id));
    }

    final void refreshIfTimedOut() {
        Logger.logDebug("NetworkRedsFragment", "checkTimeRefreshView");
        // Does nothing before the view and adapter exist, or while the player is inactive.
        if (this.mAdapter != null && this.mPullToRefreshView != null && this.isPlayerActive()) {
            this.mAdapter.checkTimeRefreshViews();
        }

    }

    @Override
    public void onStateChanged(int state, boolean isFirstPage, boolean hasNext, boolean isEmpty) {
        Logger.logDebug("NetworkRedsFragment", "onLoadFinish ： errorCode = " + state + " , isFirstPage = " + isFirstPage + ", isHaveNentPage = " + hasNext + ", isEmpty = " + isEmpty);
        // For the first page, the header finishes, the deferred scroll runs and an idle handler is
        // queued. The list jumps to the top only when the load succeeded (state 0), the result is
        // non-empty, the tab is really resumed and the list is already at the top.
        if (isFirstPage) {
            if (this.isAdded() && this.isRealResumed()) {
                if (this.getActivity() instanceof HomeActivity) {
                    this.mPullToRefreshView.onLoadComplete();
                    this.mPullToRefreshView.performDeferredScroll();
                }

                Looper.myQueue().addIdleHandler(new NetworkRedsIdleHandler(this));
            }

            if (!isEmpty && this.isRealResumed() && state == 0 && this.mPullToRefreshView.isAtTop()) {
                this.scrollToFirst();
            }

            this.mPullToRefreshView.resetHeaderTo(hasNext, state);
        }

        // The footer is updated for every page, including later ones.
        this.mPullToRefreshView.updateFooterWithDelay(hasNext, state);
        if (state == 0) {
            if (isEmpty) {
                Logger.logInfo("NetworkRedsFragment", "onLoadFinish isEmpty (channelId=" + this.channelId + ";channelName=" + this.channelName + ")");
                // A successful but empty result hides the grid.
                this.mPullToRefreshView.setVisibility(View.GONE);
                IconTagText emptyText = ViewStyleUtils.findIconTag(this.labels, "0");
                if (emptyText != null && !TextUtils.isEmpty(emptyText.text)) {
                }
            } else {
                // A non-empty success marks the data ready. The grid shows now if the UI is ready,
                // and otherwise when setFragmentVisible(true) arrives.
                this.mDataReady = true;
                if (this.mUiReady) {
                    this.onUiReadyOk();
                }
            }
        } else {
            Logger.logInfo("NetworkRedsFragment", "数据加载出错(channelId=" + this.channelId + ";channelName=" + this.channelName + "):" + state);
            // Any non-zero state is an error, and it replaces the grid only if the tips view is
            // already shown or the result is empty. A failed next page under a visible grid leaves
            // the grid in place.
            if (this.isAdded() && (this.tipsView.isShown() || isEmpty)) {
                this.mPullToRefreshView.setVisibility(View.GONE);
                // A code inside the reserved range gets the network text and icon, and any other
                // code gets the parse-error text. Both texts are formatted with the code.
                if (ReservedIdRange.isInReservedRange(state)) {
                    this.tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_network_no, new Object[]{state}), R.drawable.comm_tips_network);
                } else {
                    this.tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, new Object[]{state}), R.drawable.selector_comm_tips);
                }
            }
        }

    }

    private void scrollToFirst() {
        if (this.mPullToRefreshView != null && this.isRealResumed()) {
            // Jumps to position 0 with zero offset, and only while the tab is really resumed.
            this.mPullToRefreshView.scrollToPositionWithOffset2(0, 0);
        }

    }

    @Override
    public void onViewActionClick(Action action, View view, Object data) {
        // Reuses the shared wrapper, so each action goes out with the channel name and id params
        // from setChannelData.
        this.actionWrapper.action = action;
        ActionManager.doAction(this.actionWrapper, this.getActivity());
    }

    @Override
    public void onClose() {
        if (this.mHeadSplitView != null) {
            // Shows the headline divider again.
            this.mHeadSplitView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStateChanged() {
        // Posting defers the refresh until the current main-thread work has finished.
        this.mHandler.post(new NetworkRedsRefreshRunnable(this));
    }

    final void resetScrollIfResumed() {
        if (this.isResumed()) {
            // Restores the saved position without animation, and pulls to refresh only if the list
            // ended up at the top.
            this.restoreScrollPosition(false);
            if (this.mPullToRefreshView.isAtTop()) {
                this.mPullToRefreshView.triggerRefresh();
            }
        }

    }

    private void restoreScrollPosition(boolean isSmooth) {
        if (this.mPullToRefreshView != null && this.isResumed()) {
            int scrollPos = this.mPullToRefreshView.restoreScroll(isSmooth);
            // A negative restored position is clamped, so -1 becomes 0.
            if (scrollPos < 0) {
                scrollPos = 0;
            }

            this.mPullToRefreshView.scrollToPositionWithOffset2(scrollPos, 0);
        }

    }

    /**
     * Empty override, so starting live does nothing in this fragment.
     */
    @Override
    public void onStartLive() {
    }
}
