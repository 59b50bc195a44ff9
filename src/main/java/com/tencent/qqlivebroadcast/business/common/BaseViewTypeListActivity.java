/*
 * Base screen for pull-to-refresh rank lists: onCreate inflates the layout, gets the adapter from
 * the subclass, and wires the title bar, the retry tips view and the list before the first load.
 * Pulling at the top calls refresh and reaching the end calls loadMore. The adapter reports every
 * load back through onStateChanged, which drives the header, footer, tips view and list
 * visibility, while item actions go to ActionManager.
 */
package com.tencent.qqlivebroadcast.business.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.TitleBar;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public abstract class BaseViewTypeListActivity extends BaseActivity implements IActionListener,
        StateChangeListener, PullScrollStateListener {
    private static final String TAG = "BaseRankActivity";
    protected CommonTipsView tipsView = null;
    protected PullToRefreshSimpleListView mPullToRefreshListView = null;
    protected TextView mTextTitle;
    protected BaseRankAdapter mAdapter;
    protected TextView mDescView;

    protected TitleBar titleBar;

    protected abstract BaseRankAdapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_rank_activity);
        // createAdapter runs after setContentView, so a subclass can look up views there, and it
        // must return non-null because the listener is set right away.
        mAdapter = createAdapter();
        mAdapter.setActionListener(this);
        initViews();
    }

    private void initViews() {
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // mTextTitle is found before initTitleBar so that the subclass hook can fill it.
        mTextTitle = (TextView) titleBar.findViewById(R.id.titlebar_title);
        initTitleBar();
        titleBar.setActionVisible(false);
        titleBar.setListener(new BackPressListener(this));
        tipsView.setOnClickListener(new RetryClickListener(this));

        mPullToRefreshListView = (PullToRefreshSimpleListView) findViewById(R.id.channel_listview);
        mPullToRefreshListView.setScrollEnabled(false);
        // mDescView becomes a header only if createAdapter or initTitleBar set it, since both run
        // before this check.
        if (mDescView != null) {
            mPullToRefreshListView.addHeaderView2(mDescView);
        }
        mPullToRefreshListView.setListAdapter(mAdapter);
        // 设置下拉监听事件
        mPullToRefreshListView.setRefreshListener(this);

        // The state listener is attached before the first loadData so that this load's result
        // reaches onStateChanged.
        mAdapter.setStateListener(this);
        mAdapter.loadData();
    }

    @Override
    public void onScrollStart() {
        mAdapter.refresh();
    }

    @Override
    public void onScrollEnd() {
        mAdapter.loadMore();
    }

    protected abstract void initTitleBar();

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen and also right after onCreate, so the first display
        // requests loadData twice.
        mAdapter.loadData();
    }

    @Override
    public void onStateChanged(int errCode, boolean refresh, boolean hasMorePage, boolean isEmpty) {

        if (refresh) {
            // Only refresh results reset the header, while the footer below is updated for every
            // result, next-page loads included.
            mPullToRefreshListView.resetHeaderTo(hasMorePage, errCode);
        }

        // loading加载提示
        mPullToRefreshListView.updateFooterWithDelay(hasMorePage, errCode);
        if (errCode == 0) {
            // An empty successful result hides the list and disables pulling; a non-empty one
            // brings both back only for a refresh, so next-page results change nothing here.
            if (isEmpty) {
                mPullToRefreshListView.setVisibility(View.GONE);
                tipsView.showErrorById(R.string.common_text_video_list_empty);
                // 列表为空时禁用下拉
                mPullToRefreshListView.setPullEnabled(false);
            } else {
                if (refresh) {
                    mPullToRefreshListView.setPullEnabled(true);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    tipsView.setLoading(false);
                }
            }
        } else if (tipsView.getVisibility() == View.VISIBLE) {
            // 只有当列表为空的时候才会提示
            if (mAdapter != null && mAdapter.getCount() > 0) {
                // Errors touch the tips view only while it is visible: with rows already shown it
                // just stops loading; otherwise it shows errCode in the error_info_network_no text
                // for codes in ReservedIdRange, or in the error_info_json_parse text for any other
                // code.
                tipsView.setLoading(false);
            } else if (ReservedIdRange.isInReservedRange(errCode)) {
                tipsView.showErrorText(BroadcastApplication.getAppContext().getString(
                        R.string.error_info_network_no, errCode));
            } else {
                tipsView.showErrorText(BroadcastApplication.getAppContext().getString(
                        R.string.error_info_json_parse, errCode));
            }
        }
    }

    @Override
    public void onViewActionClick(Action action, View v, Object extra) {
        // Every item action is handed to ActionManager together with this activity.
        ActionManager.doAction(action, this);
    }
}
