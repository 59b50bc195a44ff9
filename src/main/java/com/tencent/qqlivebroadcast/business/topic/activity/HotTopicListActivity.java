/*
 * Shows the hot topic list in a PullToRefreshSimpleListView backed by a TopicLineAdapter. onCreate
 * calls initViews, which parses the "actionUrl" extra; the URL must name TopicListView, and the
 * title is taken from top_name or a default string. Parse failure shows a toast and finishes;
 * otherwise the list, tips view and adapter are set up and adapter.refresh starts loading. Results
 * come back through onStateChanged, which switches between the list and the tips view. Scroll
 * callbacks refresh or load more, and onDestroy unregisters the adapter.
 */
package com.tencent.qqlivebroadcast.business.topic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.topic.adapter.TopicLineAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.HashMap;

public class HotTopicListActivity extends BaseActivity implements View.OnClickListener, IActionListener, StateChangeListener, PullScrollStateListener {

    protected PullToRefreshSimpleListView mPullToRefreshView;
    private View mBtnBack;

    private TextView mTitle;
    TopicLineAdapter mAdapter;
    CommonTipsView tipsView = null;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()); //主线程handler

    private ActionInfo actionWrapper = new ActionInfo(); //打开Action所需的封装对象


    protected long timeOut = 900;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views exist while the base class's onCreate
        // runs.
        setContentView(R.layout.activity_hot_topic_list);
        super.onCreate(savedInstanceState);

        initViews(savedInstanceState);
    }

    /**
     * mTitle must be bound before parseIntent runs, because parseIntent calls mTitle.setText;
     * calling them in the other order would dereference a null field.
     */
    private void initViews(Bundle savedInstanceState) {
        mBtnBack = findViewById(R.id.btn_back_mini);
        mTitle = findViewById(R.id.textview_mini_title);

        mBtnBack.setOnClickListener(this);

        if (!parseIntent(getIntent())) {
            NetworkUtils.showToast("传入参数错误");
            finish();
        } else {
            initListView();
            initTipsView();
            initAdapter();
        }
    }

    /**
     * Fails only for a null intent, an empty URL, a view name other than TopicListView, or null
     * params. There is no numeric parameter, so a missing top_name just falls back to the
     * hot_topic_for_list string.
     */
    private boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        String url = getIntent().getStringExtra("actionUrl");
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String viewName = ActionManager.parseViewName(url);
        if (!"TopicListView".equals(viewName)) {
            return false;
        }
        HashMap<String, String> params = ActionManager.parseUrlParams(url);
        if (params == null) {
            return false;
        }

        String topName = params.get("top_name");
        if(topName != null)
            mTitle.setText(topName);
        else
            mTitle.setText(getString(R.string.hot_topic_for_list));
        return true;
    }


    /**
     * Re-parses a later URL, logging it and finishing the activity if parseActionUrl reports
     * failure.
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

        // Returns true on every path. An empty URL or null params leave the title unchanged;
        // otherwise the title is set from top_name or the default string.
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = ActionManager.parseUrlParams(url);
            if (params != null) {
                String topName = params.get("top_name");
                if(topName != null)
                    mTitle.setText(topName);
                else
                    mTitle.setText(getString(R.string.hot_topic_for_list));
            }
        }

        return true;
    }


    private void initListView() {
        mPullToRefreshView = findViewById(R.id.hot_topic_listview);
        mPullToRefreshView.setRefreshListener(this);
        // Enables automatic footer loading. The list stays hidden until onStateChanged reports a
        // usable result.
        mPullToRefreshView.setAutoLoadEnabled(true);
        mPullToRefreshView.setVisibility(View.GONE);
    }

    private void initTipsView() {
        tipsView = findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new HotTopicListTipsListener(this));
    }

    protected void initAdapter() {
        // Only one adapter is created. setPageListener routes load results to onStateChanged, and
        // refresh starts the first load.
        if (mAdapter == null) {
            mAdapter = new TopicLineAdapter(this);
            mAdapter.setPageListener(this);
            mAdapter.setActionListener(this);
            mPullToRefreshView.setListAdapter(mAdapter);
            mAdapter.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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

        // 参数错误时页面在创建适配器之前就已关闭
        if (mAdapter != null) {
            mAdapter.unregister();
        }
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

    /*
     * 页面数据加载完成后更新列表、提示视图的状态
     */
    @Override
    public void onStateChanged(int lastError, boolean isSuccessful, boolean isHaveNext, boolean isEmpty) {
        Logger.logInfo("HotTopicListActivity", "onLoadFinish->HotTopicListActivity errCode" + lastError + "isEmpty" + isEmpty + "isFirstPage" + isSuccessful + "isHaveNextPage" + isHaveNext);

        // The header is reset only for a successful load, while the footer is always updated with
        // isHaveNext. The empty message needs both isEmpty and isSuccessful, so an empty but
        // unsuccessful load with lastError 0 shows the list. A nonzero code hides the list and
        // shows either the network or the parse message, with the code formatted in.
        if (isSuccessful) {
            mPullToRefreshView.resetHeaderTo(isHaveNext, lastError);
        }
        mPullToRefreshView.updateFooterWithDelay(isHaveNext, lastError);
        if (lastError == 0) {
            if (isEmpty && isSuccessful) {
                mPullToRefreshView.setVisibility(View.GONE);
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.operation_page_empty), R.drawable.selector_comm_tips);
            } else {
                tipsView.setLoading(false);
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
    public void onScrollStart() {
        mAdapter.refresh();
    }

    @Override
    public void onScrollEnd() {
        mAdapter.loadData();
    }
}
