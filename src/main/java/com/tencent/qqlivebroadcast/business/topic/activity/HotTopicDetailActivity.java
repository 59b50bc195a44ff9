/*
 * Shows the entries of one topic in a pull-to-refresh recycler list. onCreate reads the
 * "actionUrl" extra: it must name the TopicDetailView view, and its topic_id and topic_value
 * parameters fill mtopicid and the title. If parsing fails, the activity shows a toast and
 * finishes. Otherwise a TopicDetailAdapter, built from mtopicid, the main-thread handler and the
 * recycler view, requests the first page. Its onDataLoaded callback then switches between the list
 * and the CommonTipsView for the loading, empty and error states. Helper classes in this package
 * read and write fields such as tipsView, mAdapter and mLastIndex directly.
 */
package com.tencent.qqlivebroadcast.business.topic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.topic.adapter.TopicDetailAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.HashMap;

public class HotTopicDetailActivity extends BaseActivity implements View.OnClickListener, IActionListener, DataLoadListener, PullScrollStateListener {

    /**
     * Hidden in initRecyclerView and made visible only by a successful, non-empty load in
     * onDataLoaded.
     */
    protected PullToRefreshRecyclerView mPullToRefreshView;
    protected ONARecyclerView mRecyclerView;
    private View mBtnBack;

    private TextView mTitle;
    /**
     * Stays 0 when the URL has no topic_id, and that 0 is then what initAdapter passes to the
     * adapter.
     */
    private int mtopicid;

    TopicDetailAdapter mAdapter;
    CommonTipsView tipsView = null;
    private String mTopicValue = null;

    /**
     * Bound to the main looper and handed to the adapter, so work the adapter posts through it
     * runs on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A single wrapper is reused for every click; onViewActionClick only overwrites its action
     * field before dispatching.
     */
    private ActionInfo actionWrapper = new ActionInfo();  //打开Action所需的封装对象

    /**
     * timeOut and insertNewLineProgress are read only when initAdapter builds the adapter.
     * Changing them after the adapter exists does not reach it.
     */
    protected long timeOut = 900;
    protected int showLastReadPositionFlag = 0;
    protected int insertNewLineProgress = -1;

    /**
     * Written only by HotTopicDetailScrollListener.onScrolled.
     */
    int mLastIndex;
    /**
     * Created during field initialisation with a reference to this activity, and registered on the
     * pull-to-refresh view in initRecyclerView.
     */
    private RecyclerView.OnScrollListener mRecyclerViewScrollListener = new HotTopicDetailScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the view hierarchy already exists while
        // the base class's onCreate executes.
        setContentView(R.layout.activity_topic_detail);
        super.onCreate(savedInstanceState);

        // On failure, initViews is skipped, so mAdapter stays null and no data request is ever
        // made.
        if (!parseIntent(getIntent())) {
            NetworkUtils.showToast("传入参数错误");
            finish();
        } else {
            initViews(savedInstanceState);
        }
    }

    /**
     * 解析Intent
     *
     * @param intent
     */
    private boolean parseIntent(Intent intent) {
        // Returns false for a null intent, an empty URL, a view name other than TopicDetailView,
        // null params, or a topic_id that is not an int. For example, "topic_id=abc" throws, is
        // caught, shows a toast and returns false. A missing topic_id is accepted and leaves
        // mtopicid at 0. mTopicValue is assigned before the id is parsed, so it can be set even
        // when false is returned.
        if (intent == null) {
            return false;
        }
        String url = getIntent().getStringExtra("actionUrl");
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String viewName = ActionManager.parseViewName(url);
        if (!"TopicDetailView".equals(viewName)) {
            return false;
        }
        HashMap<String, String> params = ActionManager.parseUrlParams(url);
        if (params == null) {
            return false;
        }

        String topicId = params.get("topic_id");
        mTopicValue = params.get("topic_value");
        if (topicId != null) {
            try {
                mtopicid = Integer.parseInt(topicId);
            } catch (Exception ex) {
                NetworkUtils.showToast("帐号信息有误", Toast.LENGTH_LONG);
                return false;
            }
        }

        return true;
    }

    /**
     * Re-parses a URL supplied later and finishes the activity if parsing fails. It logs the URL,
     * or an empty string for null.
     */
    public void validateActionUrl(String origUrl) {
        if (!parseActionUrl(origUrl)) {
            Logger.logError("params wrong!" + "action url is:" + (origUrl != null? origUrl : ""));
            finish();
        }
    }

    /**
     * 解析action url
     * @param url
     * @return
     */
    private boolean parseActionUrl(String url) {

        // Unlike parseIntent, this does not check the view name. An empty URL or null params
        // return true and change nothing, so only a non-integer topic_id yields false. On success
        // it only updates mtopicid and mTopicValue.
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = ActionManager.parseUrlParams(url);
            if (params != null) {
                String topicId = params.get("topic_id");
                mTopicValue = params.get("topic_value");
                if (topicId != null) {
                    try {
                        mtopicid = Integer.parseInt(topicId);
                    } catch (Exception ex) {
                        NetworkUtils.showToast("传入参数错误");
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * The title depends on mTopicValue, which parseIntent already set. The recycler and tips views
     * must exist before initAdapter, because the adapter receives mRecyclerView and
     * mPullToRefreshView, and the load callback uses tipsView.
     */
    private void initViews(Bundle savedInstanceState) {
        mBtnBack = findViewById(R.id.btn_back_mini);
        mBtnBack.setOnClickListener(this);

        mTitle = findViewById(R.id.textview_mini_title);

        if (mTopicValue != null) {
            mTitle.setText(mTopicValue);
        }

        initRecyclerView();
        initTipsView();
        initAdapter();
    }

    private void initRecyclerView() {
        mPullToRefreshView = findViewById(R.id.hot_topic_listview);
        // The recycler is the wrapper's content view, cast to ONARecyclerView, so the layout must
        // place that type inside hot_topic_listview.
        mRecyclerView = (ONARecyclerView) mPullToRefreshView.getContentView();

        mPullToRefreshView.setRefreshListener(this);
        mPullToRefreshView.addScrollListener(mRecyclerViewScrollListener);
        // The deferred scroll is carried out by performDeferredScroll when the first page arrives
        // in onDataLoaded.
        mPullToRefreshView.setDeferredScroll(true);
        mPullToRefreshView.setVisibility(View.GONE);
    }

    private void initTipsView() {
        tipsView = findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new HotTopicDetailTipsListener(this));
    }

    protected void initAdapter() {
        // The null check keeps a single adapter. requestNext starts the first page load, whose
        // result arrives in onDataLoaded.
        if (mAdapter == null) {
            mAdapter = new TopicDetailAdapter(this, mHandler, mtopicid, timeOut, mRecyclerView, insertNewLineProgress);
            mAdapter.setListener(this);
            mAdapter.setActionListener(this);
            mPullToRefreshView.setHeaderFooterAdapter(mAdapter);
            mAdapter.requestNext();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation after the base back handling; onClick does the same for
        // the back button.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_mini:
                this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child returning RESULT_OK closes this page too. Every other result code falls through
        // to the base class only.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewActionClick(Action action, View v, Object position) {
        actionWrapper.action = action;
        ActionManager.doAction(actionWrapper, this);
    }

    @Override
    public void onDataLoaded(BaseDataModel dataModel, int lastError, boolean isFirstPage, boolean isSuccessful, boolean isEmpty) {
        Logger.logInfo("HotTopicListActivity", "onLoadFinish+for activity" + lastError + "isEmpty" + isEmpty);
        if (isFirstPage) {
            mPullToRefreshView.onLoadComplete();
            mPullToRefreshView.performDeferredScroll();
            Looper.myQueue().addIdleHandler(new HotTopicDetailIdleHandler(this));
            mPullToRefreshView.resetHeaderTo(isSuccessful, lastError);
        }
        mPullToRefreshView.updateFooterWithDelay(isSuccessful, lastError);
        if (lastError == 0) {
            if (isEmpty) {
                mPullToRefreshView.setVisibility(View.GONE);
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.operation_page_empty), R.drawable.selector_comm_tips);
            } else {
                tipsView.setLoading(false);
                Logger.logInfo("HotTopicListActivity", "onUiReadyOK");
                mPullToRefreshView.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.logInfo("HotTopicListActivity", "数据加载出错" + lastError);
            mPullToRefreshView.setVisibility(View.GONE);
            if (ReservedIdRange.isInReservedRange(lastError)) {
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_network_no, lastError),
                        R.drawable.comm_tips_network);
            } else {
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, lastError),
                        R.drawable.selector_comm_tips);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        // Null-checked because the view exists only after initViews has run.
        if(mPullToRefreshView != null){
            mPullToRefreshView.onContentChecked();
        }
    }

    @Override
    public void onEmpty() {
        if(mPullToRefreshView != null){
            mPullToRefreshView.tryAutoLoadFooter();
            mPullToRefreshView.onContentChecked();
        }
    }

    @Override
    public void onScrollStart() {
        mAdapter.onVisibilityChanged(false);
    }

    @Override
    public void onScrollEnd() {
        mAdapter.onPause();
    }

}
