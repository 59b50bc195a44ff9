package com.tencent.qqlivebroadcast.business.channel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.os.Handler;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ActionInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveLoadMoreAction;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelPullDownRefreshReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelPullUpLoadReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.adapter.ChannelChapterListAdapter;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.HashMap;

/**
 * single channel activity.
 */
public class SecondChannelActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, 
        IActionListener,DataLoadListener, PullScrollStateListener {

    /**
     * The log tag.
     */
    private static final String TAG = "SecondChannelActivity";

    /**
     * flag for show last progress
     */
    private int showLastReadPositionFlag = 0;

    /**
     * progress for insert new line
     */
    private int insertNewLineProgress = -1;

    /**
     * channel ID for this activity
     */
    private String channelId = "-1";

    /**
     * channel name for this activity.
     */
    private String channelName = "0";

    /**
     *  timeout for channel loading
     */
    private long timeOut;

    /**
     * the textView for topbar.
     */
    private TextView tvTitlebar;

    /**
     * the time point of the last click on the top bar
     */
    private long preTitlebarClickTime = 0;

    /**
     * last mark for adapter created
     */
    private boolean adapterJustCreated = false;

    /**
     * the handler used for channel data
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    
    /**
     * a self refresh view extend from PullToRefreshRecyclerView
     */
    PullToRefreshRecyclerView mPullToRefreshView;
    
    /**
     * recycler for list view
     */
    private ONARecyclerView mRecyclerView;

    /**
     * common tip view.
     */
    CommonTipsView tipsView = null;

    /**
     * data adapter for list.
     */
    ChannelChapterListAdapter mAdapter = null;

    /**
     * freshview text.
     */
    private TextView mRefreshTextView = null;

    /**
     * the wrapper for action.
     */
    private ActionInfo actionWrapper = new ActionInfo();

    /**
     * the scroll listener for the channel list.
     */
    private RecyclerView.OnScrollListener mRecyclerViewScrollListener = new SecondChannelScrollListener(this);

    /**
     * the listener for UIevent
     */
    private ViewEventListener mViewEventListener = new SecondChannelEventListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, because the adapter is built from channelId.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_second_channel_layout);
        initViews();
    }

    /**
     * read channel detail info by channel intent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("actionUrl")) {
            String actionUrl = intent.getStringExtra("actionUrl");
            HashMap<String, String> hashMap = ActionManager.parseUrlParams(actionUrl);
            // A url without "channelItemId" or "title" sets that field to null; the defaults "-1"
            // and "0" remain only when the extra is absent.
            channelId = hashMap.get("channelItemId");
            channelName = hashMap.get("title");
        }
    }

    /**
     * init main view
     */
    private void initViews() {
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        findViewById(R.id.rl_title_bar).setOnClickListener(this);
        tvTitlebar = (TextView) findViewById(R.id.textview_title);
        // The pull view must exist before initAdapter, which passes mRecyclerView and attaches the
        // adapter to it.
        initPullToRefresh();
        initTipsView();
        initAdapter();
        // This runs after initAdapter, so the adapter already holds the channelId and timeOut
        // passed when it was built; this call only stores the fields.
        updateChannel(channelId, channelName, 0L);
        tvTitlebar.setText(channelName);
    }

    /**
     * init the channel list adapter.
     */
    private void initAdapter() {
        // The adapter is created once; later calls do nothing.
        if (mAdapter == null) {
            adapterJustCreated = true;
            mAdapter = new ChannelChapterListAdapter(this, mHandler, channelId, timeOut, mRecyclerView, showLastReadPositionFlag, insertNewLineProgress);
            mAdapter.setDataView(this);
            mAdapter.setActionListener(this);
            mAdapter.setEventListener(this.mViewEventListener);
            mPullToRefreshView.setHeaderFooterAdapter(mAdapter);
        }
    }

    /**
     * update channel with parameter
     * @param channelId channel id
     * @param channelTitle channel title
     * @param timeOut channel timeout
     */
    public void updateChannel(String channelId, String channelTitle, long timeOut) {
        Logger.logInfo(TAG, "channelId = " + channelId + " channelTitle = " + channelTitle + " timeOut = " + timeOut);
        this.channelId = channelId;
        this.channelName = channelTitle;
        this.timeOut = timeOut;
    }

    /**
     * init the common tips view
     */
    private void initTipsView() {
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new SecondChannelTipsClickListener(this));
        mRefreshTextView = (TextView) findViewById(R.id.refresh_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdapter is always set here, since onCreate created it.
        mAdapter.refreshOnResume(false);
    }

    /**
     * init the pull to refresh list view
     */
    private void initPullToRefresh() {
        mPullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.channel_listview);
        mRecyclerView = (ONARecyclerView) mPullToRefreshView.getContentView();
        mPullToRefreshView.setRefreshListener(this);
        mPullToRefreshView.addScrollListener(mRecyclerViewScrollListener);
        ((ONARecyclerView) mPullToRefreshView.getContentView()).setOnTouchListener(this);
        mPullToRefreshView.setDeferredScroll(true);
        // The list stays hidden until the first successful load makes it visible.
        mPullToRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finishPage();
                break;
            case R.id.rl_title_bar:
                // For example, clicks at 1000 and 1250 ms count as a double click. A third click
                // at 1400 counts again, because it is compared with the click just before it.
                long curClickTime = System.currentTimeMillis();
                // two clicks within 300 ms count as a double click
                if (curClickTime - preTitlebarClickTime < 300L) {
                    onTitleBarDoubleClick();
                }
                preTitlebarClickTime = curClickTime;
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the recycler view.
        return false;
    }

    /**
     * action when start refresh, reload channel data and do the report
     */
    @Override
    public void onScrollStart() {
        if (mAdapter != null) {
            mAdapter.refreshOnResume(false);
            // A null or empty channel id is reported as "".
            new ChannelPullDownRefreshReportObj(TextUtils.isEmpty(channelId) ? "" : channelId).report();
        }
        mRefreshTextView.setVisibility(View.GONE);
    }

    /**
     * action when start loading next page, and report it
     */
    @Override
    public void onScrollEnd() {
        // A pull-up loads the next page and reports it.
        mAdapter.loadNextPage();
        new ChannelPullUpLoadReportObj(TextUtils.isEmpty(channelId) ? "" : channelId).report();
    }

    /**
     * video list item refresh
     */
    final void refreshVisibleItems() {
        if (mAdapter != null && mPullToRefreshView != null) {
            mAdapter.checkTimeRefreshViews();
        }
    }

    /**
     * handle double click event
     */
    final void onTitleBarDoubleClick() {
        // Scroll first; the refresh is triggered only if the list actually reached the top.
        scrollToTop(false);
        if (mPullToRefreshView.isAtTop()) {
            mPullToRefreshView.triggerRefresh();
        }
    }

    /**
     * scroll to top
     * @param needJudge do we need check
     */
    private void scrollToTop(boolean needJudge) {
        if (mPullToRefreshView != null) {
            int realPos = mPullToRefreshView.restoreScroll(needJudge);
            // Negative positions are clamped to 0.
            if (realPos < 0) {
                realPos = 0;
            }
            mPullToRefreshView.scrollToPositionWithOffset2(realPos, 0);
        }
    }

    /**
     * call when channel data is ready.
     * @param data channel data
     * @param errorCode error codes for friendly log.
     * @param isFirstPageData it is whether the first page data.
     * @param hasNextPage it is whether has the next page.
     * @param isEmpty it is whether the data is empty.
     */
    @Override
    public void onDataLoaded(BaseDataModel data, int errorCode, boolean isFirstPageData, boolean hasNextPage, boolean isEmpty) {
        Logger.logInfo(TAG, "onLoadFinish : isFirstPage = " + isFirstPageData + " isHaveNextPage = " + hasNextPage + " errCode = " + errorCode + " isEmpty = " + isEmpty);
        // On the first page: finish the pull, run the deferred scroll enabled at creation, and
        // queue a one-time idle refresh of the visible items.
        if (isFirstPageData) {
            mPullToRefreshView.onLoadComplete();
            mPullToRefreshView.performDeferredScroll();
            Looper.myQueue().addIdleHandler(new SecondChannelIdleHandler(this));
        }
        if (isFirstPageData) {
            mPullToRefreshView.resetHeaderTo(hasNextPage, errorCode);
        }
        mPullToRefreshView.updateFooterWithDelay(hasNextPage, errorCode);
        // Success always shows the list; an empty result also shows the no-data tip.
        if (errorCode == 0) {
            mPullToRefreshView.setVisibility(View.VISIBLE);
            if (isEmpty) {
                tipsView.showErrorById(R.string.error_info_no_data);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else if (!hasListData() && (tipsView.isShown() || isEmpty)) {
            mPullToRefreshView.setVisibility(View.GONE);
            if (com.tencent.qqlivebroadcast.util.ReservedIdRange.isInReservedRange(errorCode)) {
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_network_no, String.valueOf(errorCode)), R.drawable.comm_tips_network);
            } else {
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, String.valueOf(errorCode)), R.drawable.selector_comm_tips);
            }
        }
    }

    /**
     * Action for load complete
     */
    @Override
    public void onLoadComplete() {
        if (hasListData()) {
            mPullToRefreshView.onContentChecked();
        }
    }

    /**
     * check wether has list data or not
     * @return true when list has data
     */
    private boolean hasListData() {
        // True only when the adapter holds at least one item.
        return (mPullToRefreshView != null) && (mAdapter != null) && (mAdapter.getDataCount() > 0);
    }

    /**
     * action for data empty
     */
    @Override
    public void onEmpty() {
        if (mPullToRefreshView != null) {
            // When the data is empty, it tries to load the footer page.
            mPullToRefreshView.tryAutoLoadFooter();
            mPullToRefreshView.onContentChecked();
        }
    }

    /**
     * The method is called when a view action is clicked.
     * @param action the action.
     * @param view   the view which triggers the action.
     * @param obj    the data been triggered with.
     */
    @Override
    public void onViewActionClick(Action action, View view, Object obj) {
        // Load-more objects with actionType 1 never reach ActionManager.
        if (isLiveLoadMoreAction(obj)) {
            if ((mAdapter != null)) {
                LiveLoadMoreAction lla = (LiveLoadMoreAction) obj;
            }
        } else {
            // actionWrapper is one shared instance, and each click overwrites its action.
            actionWrapper.action = action;
            ActionManager.doAction(actionWrapper, this);
        }
    }

    /**
     * whether a action for load more live data.
     * @param obj the model object.
     * @return true means in loadmore data
     */
    private boolean isLiveLoadMoreAction(Object obj) {
        return (obj instanceof LiveLoadMoreAction) && (((LiveLoadMoreAction) obj).actionType == 1);
    }

    /**
     * function call when back pressed.
     */
    @Override
    public void onBackPressed() {
        // The back key and the top back button both go through finishPage.
        finishPage();
    }

    /**
     * used to finish activity when back pressed.
     */
    private void finishPage() {
        super.onBackPressed();
        finish();
    }
}
