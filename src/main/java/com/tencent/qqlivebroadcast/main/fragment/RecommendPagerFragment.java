/*
 * Hosts a bar of channel tabs above a paging view pager and keeps the TabHost, the nav view and
 * the pager pointing at the same channel. The adapter loads the channel data, and onStateChanged
 * receives the result: it shows the pager or an error tip, rebuilds the tabs through updateTabs
 * and applies any pending default channel. A tab change goes from onTabChanged to the pager, and a
 * swipe goes from onPageSelected back to the tab host. The flags onTabClicked, pageSelectChangeTab
 * and pagerScrolling coordinate the two paths so that neither undoes the other. Lifecycle and key
 * events go to the child fragment whose tag matches the current tab, and hiding the title bar
 * moves the content root's top margin.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TabHost;
import android.widget.TabWidget;

import android.os.Handler;
import com.tencent.common.account.device.DeviceAccount;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.messages.activity.MsgListActivity;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.player.attachable.ControlsHost;
import com.tencent.qqlivebroadcast.business.player.attachable.KeyEventListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelTabSelectReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.GotoMsgListFromHomeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.main.adapter.ChannelPosition;
import com.tencent.qqlivebroadcast.main.adapter.RecommendPagerAdapter;
import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.HorizontalScrollNav;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.BaseViewPager;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshViewPager;

import java.util.ArrayList;

/**
 * The ControlsHost and KeyEventListener methods give the current child fragment the first chance
 * to act, and StateChangeListener receives the adapter's load results.
 */
public class RecommendPagerFragment extends CommonFragment implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener, ControlsHost, KeyEventListener, StateChangeListener {
    private static final String FRAGMENT_TAG = "RecommendPagerFragment";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_CHANNEL_TITLE = "channel_title";
    private static final String KEY_SEARCH_TYPE = "search_type";
    private static final String KEY_TAB_INDEX = "tab_index";
    CommonTipsView tipsView;
    private View contentView;
    GestureDetector gd;

    View mFragRoot;
    HorizontalScrollNav mNavView;
    /**
     * This is the channel to select once data is available; onStateChanged clears it after a
     * successful load applies it, and onCreateView applies it again when it reuses a cached view.
     */
    private String mDefaultChannelId = null;
    private String mDefaultChannelTitle = null;
    private int mSearchType = 0;
    private int mTabIndex = 0;
    private PullToRefreshViewPager mPullToRefreshViewPager;
    /**
     * Set by the first onStateChanged call, whether the load succeeded or failed; until then
     * selectChannel retries after a 200 ms delay instead of reading the adapter.
     */
    private boolean mAdapterIsLoaded = false;
    private RecommendPagerAdapter mTabsAdapter;
    TabHost mTabHost;
    BaseViewPager mViewPager;
    /**
     * Bound to the main looper so that posted runnables touch views on the UI thread; onDestroy
     * empties its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * true全屏显示
     */
    private boolean mIsFullScreenModel = false;

    /**
     * Only stores the channel and does not select it. It takes effect on the next successful
     * onStateChanged or when onCreateView reuses its view, and onAttach overwrites these values
     * whenever an arguments bundle is set.
     */
    public void setDefaultChannel(String channelId, String channelTitle, int searchType) {
        mDefaultChannelId = channelId;
        mDefaultChannelTitle = channelTitle;
        mSearchType = searchType;
    }

    /**
     * Stores the values as fragment arguments so that they survive fragment recreation; onAttach
     * copies them back into the fields.
     */
    public static RecommendPagerFragment newInstance(String channelId, String channelTitle, int searchType, int tabIndex) {
        RecommendPagerFragment fragment = new RecommendPagerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CHANNEL_ID, channelId);
        args.putString(KEY_CHANNEL_TITLE, channelTitle);
        args.putInt(KEY_SEARCH_TYPE, searchType);
        args.putInt(KEY_TAB_INDEX, tabIndex);
        fragment.setArguments(args);
        Logger.logInfo(FRAGMENT_TAG, "channelId=" + channelId + ";channelTitle=" + channelTitle + ";searchType="
                + searchType + ";tabIndex=" + tabIndex);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.logDebug(FRAGMENT_TAG, "onAttach");
        Bundle bundle = getArguments();
        // Without arguments, the values from setDefaultChannel stay; an absent key reads as null
        // for the strings and 0 for the ints.
        if (bundle != null) {
            mDefaultChannelId = bundle.getString(KEY_CHANNEL_ID);
            mDefaultChannelTitle = bundle.getString(KEY_CHANNEL_TITLE);
            mSearchType = bundle.getInt(KEY_SEARCH_TYPE);
            mTabIndex = bundle.getInt(KEY_TAB_INDEX);
            Logger.logDebug(FRAGMENT_TAG, "onAttach　mDefaultChannelId=" + mDefaultChannelId + "　mDefaultChannelTitle=" + mDefaultChannelTitle + "　mSearchType=" + mSearchType + "　mTabIndex="
                    + mTabIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logDebug(FRAGMENT_TAG, "onDestroyView");
        // contentView is cached and handed back by onCreateView, so it is detached from its old
        // parent here; a view that still has a parent cannot be added to a new container.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending NavUpdateRunnable or RecommendDelayedLoadRunnable so that neither
        // runs against a destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mNavView != null) {
            mNavView.unregisterMessages();
        }
    }

    /**
     * Rebuilds the nav bar from the adapter's channels and restores the selection only when
     * updateChannels reports a change. The previous tag is reselected if the adapter still knows
     * it, otherwise the previous index if it is still within the channel count, otherwise tab 0;
     * for example, with 5 channels, an unknown tag and an old tab of 7, tab 0 is selected.
     */
    protected void updateTabs(boolean forceUpdate) {
        // Both values are read before updateChannels runs, because that call can rebuild the tabs
        // and change the current selection.
        String currentTabTag = mTabHost.getCurrentTabTag();
        int currentTab = mTabHost.getCurrentTab();

        ArrayList<ChannelListItem> channels = mTabsAdapter.getChannels();
        boolean navChanged = mNavView.updateChannels(channels, forceUpdate);
        if (navChanged) {
            // The tag counts as known when indexOfChannel returns anything other than -2.
            if (currentTabTag != null && mTabsAdapter.indexOfChannel(currentTabTag) != -2) {
                mTabHost.setCurrentTabByTag(currentTabTag);
                mTabHost.setOnTabChangedListener(this);
            } else if (currentTab < 0 || currentTab >= channels.size()) {
                mTabHost.setOnTabChangedListener(this);
                mTabHost.setCurrentTab(0);
            } else {
                mTabHost.setOnTabChangedListener(this);
                mTabHost.setCurrentTab(currentTab);
            }
            mNavView.updateIndicator(mTabHost.getCurrentTab(), 0);
            mTabsAdapter.notifyDataSetChanged();
            mTabsAdapter.setUserVisible(true);
            measureNavView();
            // Jumps without animation so that the pager matches the restored tab at once.
            mViewPager.setCurrentItem(mTabHost.getCurrentTab(), false);
            mNavView.showFocusedTab();
            // Setting onTabClicked makes the onPageSelected call below resync the nav and the tab
            // host even when the tab already equals the page's group.
            onTabClicked = true;
            onPageSelected(mTabHost.getCurrentTab());
            // The touch listener sits only on the current tab's view, so it has to be attached
            // again after every selection change.
            setTabTouchListener();
        }
    }

    private void initGestureDetector() {
        gd = new GestureDetector(BroadcastApplication.getAppContext(), new RecommendDoubleTapListener(this));
    }

    private void setTabTouchListener() {
        View view = mTabHost.getCurrentTabView();
        if (view != null) {
            view.setOnTouchListener(new RecommendTouchListener(this));
        }
    }

    /**
     * Searches the adapter's cached child fragments for the one whose fragment tag equals the
     * current tab tag. It returns null when the adapter, the tab host or the cache is empty, or
     * when no tab is selected (-1).
     */
    private Fragment getCurrentFragment() {
        CommonFragment currentFragment = null;
        if (mTabsAdapter != null && mTabsAdapter.getCount() > 0 && mTabHost != null && mTabHost.getCurrentTab() != -1 && mTabsAdapter.fragmentsByPosition.size() > 0) {
            String tag = mTabHost.getCurrentTabTag();
            // when no tag matches, the last cached fragment is returned
            for (int i = 0; i < mTabsAdapter.fragmentsByPosition.size(); i++) {
                currentFragment = mTabsAdapter.fragmentsByPosition.valueAt(i);
                if (currentFragment != null && tag != null && tag.equals(currentFragment.getFragmentTag())) {
                    break;
                }
            }
        }
        return currentFragment;
    }

    @Override
    public boolean isHostControlsShown() {
        Logger.logDebug(FRAGMENT_TAG, "onBackPressed");
        boolean currentFragmentShown2 = false;
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ControlsHost && ((ControlsHost) currentFragment).isHostControlsShown()) {
            currentFragmentShown2 = true;

        } else if (isControlsShown()) {
            setTitleBarVisible(false);
            currentFragmentShown2 = true;
        }
        return currentFragmentShown2;
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        mIsFullScreenModel = visible;
        if (mFragRoot.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFragRoot.getLayoutParams();
            if (visible) {
                params.topMargin = 0;
            } else {
                params.topMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_50}, 100);
            }
            mFragRoot.setLayoutParams(params);
        }
        if (visible) {
            mNavView.setVisibility(View.GONE);
        } else {
            mNavView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isControlsShown() {
        return mIsFullScreenModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug(FRAGMENT_TAG, "onCreateView");

        try {
            if (this.isAdded() && this.getActivity() != null) {
                if (this.contentView == null) {
                    this.contentView = LayoutInflater.from(BroadcastApplication.mContext).inflate(R.layout.fragment_salon_pager, container, false);
                    this.initTipsView(this.contentView);
                    this.initMainView(this.contentView);
                    // The adapter is built after initMainView, so mViewPager already exists for
                    // setAdapter.
                    this.mTabsAdapter = new RecommendPagerAdapter(this.getChildFragmentManager(), this.mTabIndex);
                    Logger.logInfo(FRAGMENT_TAG, "getChildFragmentManager()=" + this.getChildFragmentManager());
                    this.mViewPager.setAdapter(this.mTabsAdapter);
                    // Registers this fragment with the adapter before loadData, so that the load
                    // result can reach onStateChanged.
                    this.mTabsAdapter.setListener(this);
                    Logger.logInfo(FRAGMENT_TAG, "onCreateView() loadData");
                    this.loadData();
                } else {
                    this.mViewPager.setAdapter(this.mTabsAdapter);
                    this.mTabsAdapter.setFragmentManager(this.getChildFragmentManager());
                    if (!TextUtils.isEmpty(mDefaultChannelId)) {
                        this.selectChannel(mDefaultChannelId, mDefaultChannelTitle, mSearchType);
                    }
                }
                // Recreated on every successful call, including when the cached view is reused.
                this.initGestureDetector();
                return this.contentView;
            }
        } catch (Exception e) {
            Logger.logError(FRAGMENT_TAG, e.toString());
        }
        return null;
    }

    /**
     * Refreshes the adapter unless the fragment is in full-screen mode. It does nothing before
     * onCreateView has created the adapter.
     */
    final void loadData() {
        Logger.logDebug(FRAGMENT_TAG, "loadData mTabsAdapter =" + mTabsAdapter + "isFullScreenModel() =" + isControlsShown());
        if (mTabsAdapter != null) {
            if (!isControlsShown()) {
                mTabsAdapter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.logDebug(FRAGMENT_TAG, "onResume");
        if (getActivity() instanceof HomeActivity) {
            if (getUserVisibleHint() && mNavView != null) {
                mNavView.post(new NavScrollRunnable(this));
            }
        }

        if (mTabsAdapter != null && mTabsAdapter.getCount() > 0 && mTabHost != null && HomeActivity.getInstance() != null && mTabHost.getCurrentTab() != -1
                && mTabsAdapter.fragmentsByPosition.size() > 0) {
            String tag = mTabHost.getCurrentTabTag();
            for (int i = 0; i < mTabsAdapter.fragmentsByPosition.size(); i++) {
                CommonFragment fragment = mTabsAdapter.fragmentsByPosition.valueAt(i);
                if (fragment != null && tag.equals(fragment.getFragmentTag())) {
                    // Forwarded only when this fragment's mTabIndex equals HomeActivity's last tab
                    // index; the loop stops at the first tag match whether or not the call was
                    // forwarded.
                    if (mTabIndex == HomeActivity.getInstance().getLastTabIndex()) {
                        fragment.onFragmentForceResume();
                    }
                    break;
                }
            }
        }

        if (mNavView != null) {
            mNavView.scrollToStart();
            mNavView.scrollToEnd();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.logDebug(FRAGMENT_TAG, "onPause");
        if (mTabsAdapter != null && mTabsAdapter.getCount() > 0 && mTabHost != null && HomeActivity.getInstance() != null && mTabHost.getCurrentTab() != -1
                && mTabsAdapter.fragmentsByPosition.size() > 0) {
            String tag = mTabHost.getCurrentTabTag();
            for (int i = 0; i < mTabsAdapter.fragmentsByPosition.size(); i++) {
                CommonFragment fragment = mTabsAdapter.fragmentsByPosition.valueAt(i);
                if (fragment != null && tag.equals(fragment.getFragmentTag())) {
                    if (mTabIndex == HomeActivity.getInstance().getLastTabIndex()) {
                        fragment.onFragmentPause();
                    }
                    break;
                }
            }
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logDebug(FRAGMENT_TAG, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mNavView != null) {
                mNavView.post(new RecommendNavRefreshRunnable(this));

                if (mTabsAdapter != null && mTabHost != null) {
                    ChannelListItem channelListItem = mTabsAdapter.getChannelAt(mTabHost.getCurrentTab());
                    if (channelListItem != null) {
                        DeviceAccount.setAccountId(channelListItem.id);
                    }
                }
            }
        }
    }

    /**
     * The tip view leaves its loading state only if it is currently visible.
     */
    public void dismissTips() {
        if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setLoading(false);
        }
    }

    private void initTipsView(View v) {
        tipsView = v.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new RecommendTipsClickListener(this));
    }

    private void initMainView(View v) {
        Logger.logDebug(FRAGMENT_TAG, "initMainView");
        this.mTabHost = v.findViewById(android.R.id.tabhost);
        // A TabHost found with findViewById needs setup() before any tabs are added to it.
        this.mTabHost.setup();
        this.mTabHost.setOnTabChangedListener(this);

        this.mNavView = v.findViewById(R.id.navChannelView);

        mFragRoot = v.findViewById(R.id.frag_content_root_layout);
        this.mNavView.setTabHost(mTabHost);

        this.mPullToRefreshViewPager = v.findViewById(R.id.pager);
        // The pull-to-refresh wrapper exposes the real pager through getContentView; the pager
        // stays hidden until onStateChanged reports a successful load that was not aborted.
        this.mViewPager = (BaseViewPager) this.mPullToRefreshViewPager.getContentView();
        this.mViewPager.setScrollEnabled(true);
        this.mViewPager.setVisibility(View.GONE);
        // Keeps three pages alive on each side of the current page.
        this.mViewPager.setOffscreenPageLimit(3);
        this.mViewPager.addOnPageChangeListener(this);

        // Only the fragment with tab index 0 gets the edit tip and the search and message-button
        // listeners.
        if (mTabIndex == 0) {
            this.mNavView.setEditTipVisible(true);
            this.mNavView.setSearchClickListener(new RecommendSearchClickListener(this));
            this.mNavView.setMsgClickListener(new RecommendRetryClickListener(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        Logger.logDebug(FRAGMENT_TAG, "onConfigurationChanged");
        if (this.mPullToRefreshViewPager != null && this.mViewPager != null) {
            boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
            this.mViewPager.setScrollEnabled(!landscape);
            this.mPullToRefreshViewPager.setTouchDisabled(landscape);
        }

        super.onConfigurationChanged(config);
    }

    /**
     * Measuring with 0, 0 (an unspecified spec) gives the nav's natural height, which is then
     * passed to CommonUtils.setClickCount.
     */
    private void measureNavView() {
        mNavView.measure(0, 0);
        int navViewHeight = mNavView.getMeasuredHeight();
        CommonUtils.setClickCount(navViewHeight);
    }

    @Override
    public void onStateChanged(int state, boolean isFatal, boolean hasUpdate, boolean isAborted) {
        Logger.logDebug(FRAGMENT_TAG, "onLoadFinish");
        // Set before any branch, so that later selectChannel calls act at once, even after a
        // failed or aborted load.
        mAdapterIsLoaded = true;
        this.tipsView.setLoading(false);

        if (state == 0) {
            if (isAborted) {
                this.mViewPager.setVisibility(View.GONE);
            } else {
                this.tipsView.setLoading(false);
                this.mViewPager.setVisibility(View.VISIBLE);
                this.updateTabs(false);
                this.updatePullToRefreshState();

                // The default channel is cleared after use, so a later successful refresh does not
                // jump back to it.
                if (!TextUtils.isEmpty(mDefaultChannelId)) {
                    this.selectChannel(mDefaultChannelId, mDefaultChannelTitle, mSearchType);
                    mDefaultChannelId = null;
                    mDefaultChannelTitle = null;
                    mSearchType = 0;
                }
            }
        } else {
            // The error tip appears only when the adapter has no pages, so content already shown
            // stays after a failed refresh. Codes in the reserved range get the network message,
            // and all other codes get the parse message.
            if (this.mTabsAdapter.getCount() <= 0) {
                this.mViewPager.setVisibility(View.GONE);
                if (ReservedIdRange.isInReservedRange(state)) {
                    this.tipsView.showErrorWithIcon(getAppFormattedString(R.string.error_info_network_no, state), R.drawable.selector_comm_tips);
                } else {
                    this.tipsView.showErrorWithIcon(getAppFormattedString(R.string.error_info_json_parse, state), R.drawable.selector_comm_tips);
                }
            }
        }
    }

    /**
     * A single page, or none, turns off pull gestures: 1 page disables touch and 2 pages enable
     * it. With a null adapter, touch is enabled.
     */
    private void updatePullToRefreshState() {
        if (this.mPullToRefreshViewPager != null) {
            if (mTabsAdapter != null && mTabsAdapter.getCount() <= 1) {
                mPullToRefreshViewPager.setTouchDisabled(true);
            } else {
                mPullToRefreshViewPager.setTouchDisabled(false);
            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        Logger.logDebug(FRAGMENT_TAG, "onTabChanged position=" + mTabHost.getCurrentTab());

        // Makes an onPageSelected fired by the setCurrentItem below resync the nav even when the
        // group already matches.
        onTabClicked = true;
        if (!pageSelectChangeTab) {
            mTabsAdapter.setUserVisible(false);
        }
        int selectedTabId = mTabsAdapter.indexOfFlatChannel(tabId);
        mViewPager.setCurrentItem(selectedTabId);
        if (!pageSelectChangeTab) {
            mTabsAdapter.setUserVisible(true);
        }
        pageSelectChangeTab = false;
        setTabTouchListener();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        boolean userVisible = state == ViewPager.SCROLL_STATE_IDLE;
        mTabsAdapter.setUserVisible(userVisible);
        if (userVisible) {
            mNavView.scrollToCurrentTab(true);
        }
    }

    /**
     * onTabClicked is set by a tab change or by updateTabs and cleared by every onPageScrolled and
     * at the end of onPageSelected; pagerScrolling is true while the last scroll offset was
     * non-zero.
     */
    private boolean onTabClicked = false;
    private boolean pagerScrolling;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ChannelListItem channel = mTabsAdapter.getFlatChannelAt(position);
        if (channel != null) {
            ChannelPosition selectedTabId = mTabsAdapter.locateChannel(channel.id);
            mNavView.updateIndicator(selectedTabId.groupIndex, positionOffset);
        } else {
            mNavView.updateIndicator(position, positionOffset);
        }
        pagerScrolling = positionOffset != 0;
        onTabClicked = false;
    }

    /**
     * Set by onPageSelected just before it calls setCurrentTab, so that the resulting onTabChanged
     * knows the pager caused the change.
     */
    private boolean pageSelectChangeTab = false;

    @Override
    public void onPageSelected(int position) {
        Logger.logDebug(FRAGMENT_TAG, "onPageSelected position=" + position);
        ChannelListItem channel = mTabsAdapter.getFlatChannelAt(position);
        if (channel != null) {
            ChannelAdLoader.currentChannel = channel.id;

            ChannelPosition channelPosition = mTabsAdapter.locateChannel(channel.id);
            if (mTabHost.getCurrentTab() != channelPosition.groupIndex || onTabClicked) {

                mNavView.showFocusedTab();
                mNavView.selectTab(channelPosition.groupIndex);

                TabWidget tabWidget = mTabHost.getTabWidget();
                int descendantFocusability = tabWidget.getDescendantFocusability();
                tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                tabWidget.setDescendantFocusability(descendantFocusability);

                // During a drag, onPageScrolled owns the indicator position, so the indicator is
                // snapped only when the pager is at rest.
                if (!pagerScrolling) {
                    mNavView.updateIndicator(channelPosition.groupIndex, 0);
                }
                pageSelectChangeTab = true;

                // TabHost calls onTabChanged only if the index actually changes;
                // pageSelectChangeTab tells that call not to toggle page visibility.
                mTabHost.setCurrentTab(channelPosition.groupIndex);
                mNavView.scrollToCurrentTab(true);
            }
        }
        // Reset in every case, including when setCurrentTab kept the same index and onTabChanged
        // never ran.
        pageSelectChangeTab = false;
        onTabClicked = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String topicId = data.getStringExtra("selected_id");
            String topicTitle = data.getStringExtra("channelTitle");
            int searchType = data.getIntExtra("searchType", 0);
            if (!CommonUtils.isStringEmpty(topicId) && !CommonUtils.isStringEmpty(topicTitle)) {
                this.selectChannel(topicId, topicTitle, searchType);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty ids do nothing. Before the first load finishes, it retries through
     * RecommendDelayedLoadRunnable after 200 ms. After that, it first looks for a flat page
     * channel and jumps the pager there without animation; otherwise it looks for a group channel
     * and selects its tab by tag, which onTabChanged turns into a pager move. An unknown id is
     * still reported and kept in mDefaultChannelId.
     */
    public void selectChannel(String topicId, String topicTitle, int searchType) {
        Logger.logDebug(FRAGMENT_TAG, "changeCurrentTabIfNeed topicId=" + topicId + " topicTitle=" + topicTitle
                + " searchType=" + searchType);
        if (!TextUtils.isEmpty(topicId)) {
            mDefaultChannelId = topicId;
            mDefaultChannelTitle = topicTitle;
            new ChannelTabSelectReportObj(topicId, topicTitle).report();
            if (mAdapterIsLoaded) {
                ChannelListItem channelListItem = mTabsAdapter.findFlatChannel(topicId);
                if (channelListItem != null) {
                    int index = mTabsAdapter.indexOfFlatChannel(channelListItem.id);
                    mViewPager.setCurrentItem(index, false);
                    mNavView.showFocusedTab();
                } else {
                    ChannelListItem topic = mTabsAdapter.findChannel(topicId);
                    if (topic != null) {
                        mTabHost.setCurrentTabByTag(topicId);
                        mNavView.showFocusedTab();
                    }
                }
            } else {
                handler.postDelayed(new RecommendDelayedLoadRunnable(this, topicId, topicTitle, searchType), 200);
            }
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        boolean deviceResumed = this.isResumed();
        boolean deviceResumedWithVisible = deviceResumed && getUserVisibleHint();
        if (deviceResumedWithVisible) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof KeyEventListener) {
                ((KeyEventListener) currentFragment).onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
        boolean deviceResumed = this.isResumed();
        boolean deviceResumedWithVisible = deviceResumed && getUserVisibleHint();
        if (deviceResumedWithVisible) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof KeyEventListener) {
                ((KeyEventListener) currentFragment).onKeyUp(keyCode, event);
            }
        }
    }

    @Override
    public void showHideTitle(boolean visible, int duration, boolean needMarginAni) {
        if (visible) {
            mNavView.animate().translationY(0).setInterpolator(new AccelerateInterpolator(duration));
        } else {
            mNavView.animate().translationY(-mNavView.getHeight()).setInterpolator(new AccelerateInterpolator(duration));
        }

        if (mFragRoot.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int navMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_50}, 100);
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mFragRoot.getLayoutParams();
            Logger.logDebug(FRAGMENT_TAG, "currentMargin=" + param.topMargin + " needMarginAni=" + needMarginAni);
            if (needMarginAni) {
                if (visible) {
                    animateFragMargin(0, navMargin, duration);
                } else {
                    animateFragMargin(navMargin, 0, duration);
                }
            } else {
                if (visible) {
                    param.topMargin = navMargin;
                } else {
                    param.topMargin = 0;
                }
                mFragRoot.setLayoutParams(param);
            }
        }
    }

    /**
     * Reports the navigation first, then opens the message list with MessageCenter's current
     * unread count.
     */
    final void gotoMessageList() {
        GotoMsgListFromHomeReportObj reportObj = new GotoMsgListFromHomeReportObj();
        reportObj.report();

        int unreadCount = MessageCenter.getInstance().getUnreadCount();
        MsgListActivity.start(getActivity(), unreadCount);
    }

    /**
     * Animates an int from startMargin to endMargin, and RecommendHeaderMarginListener receives
     * each value. No duration is set, so the animator's default length applies, and the duration
     * argument only shapes the acceleration curve.
     */
    private void animateFragMargin(int startMargin, int endMargin, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startMargin, endMargin);
        valueAnimator.addUpdateListener(new RecommendHeaderMarginListener(this));
        valueAnimator.setInterpolator(new AccelerateInterpolator(duration));
        valueAnimator.setTarget(mFragRoot);
        valueAnimator.start();
    }
}
