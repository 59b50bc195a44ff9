/*
 * Shows a paged rank list of actors inside a pull-to-refresh list, using the argument fields that
 * SuperRankCommonFragment fills in onCreate. onCreateView wires an ActorPopularityAdapter with a
 * header binder and makes this fragment its page-load and action listener, then starts the first
 * page load. The adapter reports each page result through onPageLoadFinish, which switches between
 * the list and the tips view. Becoming visible, resuming and pulling down can each trigger a
 * reload, pulling up loads the next page, and item actions are dispatched to the hosting activity.
 */
package com.tencent.qqlivebroadcast.business.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionDispatcher;
import com.tencent.qqlivebroadcast.component.manager.ActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.util.NetworkUtil;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.PageLoadListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class ActorPopularityListFragment extends SuperRankCommonFragment implements
        ActionListener, PageLoadListener, PullToRefreshListener
{
    ActorPopularityAdapter mAdapter;
    PullToRefreshSimpleListView mPullToRefreshListView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain tip_view and channel_listview, because both lookups are cast and
        // used without null checks.
        View view = inflater.inflate(R.layout.fragment_week_follow_tv, container, false);
        tipsView = (CommonTipsView) view.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new TipsRetryListener(this));
        mPullToRefreshListView = (PullToRefreshSimpleListView) view
                .findViewById(R.id.channel_listview);
        mPullToRefreshListView.setHeaderEnabled(false);
        mPullToRefreshListView.setRefreshListener(this);
        // mDescView exists only when the arguments carried a non-empty description, so the
        // description header is optional.
        if (mDescView != null) {
            mPullToRefreshListView.addHeaderView(mDescView);
        }
        RankHeaderBinder headerBinder = new RankHeaderBinder(getActivity());
        headerBinder.bind(mDesc, mUnit, mShareItem, mTitle, mModType);
        // mAdapter is assigned after tipsView, so any later check that finds mAdapter non-null
        // also knows tipsView was set.
        mAdapter = new ActorPopularityAdapter(getActivity(), mModType, mDataKey);
        mAdapter.setHeaderBinder(headerBinder);
        mAdapter.setPageLoadListener((PageLoadListener) this);
        mAdapter.setActionListener((ActionListener) this);
        mPullToRefreshListView.setAdapter(mAdapter);
        // Starts the first page; the outcome arrives later in onPageLoadFinish.
        mAdapter.loadFirst();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, so the adapter and the tips view are both
        // null-checked; the reload is skipped while the tips view reports state 1.
        if (isVisibleToUser && isAdded() && mAdapter != null
                && tipsView != null && tipsView.getState() != 1) {
            mAdapter.reload();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // tipsView needs no null check here because a non-null mAdapter means onCreateView already
        // assigned it.
        if (getUserVisibleHint() && isAdded() && mAdapter != null
                && tipsView.getState() != 1) {
            mAdapter.reload();
        }
    }

    @Override
    public final void onPullDownRefresh() {
        if (mAdapter != null) {
            mAdapter.reload();
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases the adapter before the fragment's own teardown runs.
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onPullUpLoadMore()
    {
        if (mAdapter != null) {
            mAdapter.loadMore();
        }
    }

    @Override
    public final void onPageLoadFinish(int retCode, boolean isRefresh, boolean hasNext, boolean isEmpty)
    {
        // Only a refresh ends the refresh indicator, but the load-more indicator is finished after
        // every result, with hasNext and retCode telling the list whether more pages follow.
        if (isRefresh) {
            mPullToRefreshListView.finishRefresh(hasNext, retCode);
        }
        mPullToRefreshListView.finishLoadMore(hasNext, retCode);
        // On success an empty result hides the list and disables paging; a successful load-more
        // that has data changes nothing else here.
        if (retCode == 0) {
            // 第一次加载成功,无数据
            if (isEmpty) {
                mPullToRefreshListView.setVisibility(View.GONE);
                tipsView.showMessage(R.string.error_info_json_parse_no_pre);
                mPullToRefreshListView.setLoadMoreEnabled(false);
            } else if (isRefresh) {
                // 刷新成功,隐藏提示
                tipsView.setTipsVisible(false);
                // 刷新成功,有数据,允许翻页
                mPullToRefreshListView.setLoadMoreEnabled(true);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            }
        } else if (tipsView.getVisibility() == View.VISIBLE) {
            // 第一次加载失败
            if (mAdapter == null || mAdapter.getCount() <= 0) {
                // A failure changes the tips only while they are showing. With no rows yet, a
                // network-class code shows the network message and any other code shows the parse
                // message, both formatted with retCode. If rows already exist, the tips are hidden
                // and the list stays.
                if (NetworkUtil.isNetworkError(retCode)) {
                    tipsView.showMessage(getString(R.string.error_info_network_no, retCode));
                } else {
                    tipsView.showMessage(getString(R.string.error_info_json_parse, retCode));
                }
            } else {
                tipsView.setTipsVisible(false);
            }
        }
    }

    @Override
    public final void onActionClick(Action action, Object data)
    {
        // Dispatching needs a live activity, so clicks that arrive while the fragment is detached
        // are dropped.
        if (isAdded() && getActivity() != null)
            ActionDispatcher.dispatch(action, getActivity());
    }
}
