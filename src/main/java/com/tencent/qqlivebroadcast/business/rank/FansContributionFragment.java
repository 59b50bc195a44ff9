/*
 * Shows a paged fans-contribution rank list in a pull-to-refresh list, using the arguments parsed
 * by SuperRankCommonFragment. onCreateView makes this fragment the page-load listener of a
 * FansContributionAdapter and starts the first load. Becoming visible or resuming restarts from
 * the first page through loadFirst. Each result comes back through onPageLoadFinish, which swaps
 * between the list and the tips view.
 */
package com.tencent.qqlivebroadcast.business.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtil;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.PageLoadListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class FansContributionFragment extends SuperRankCommonFragment implements PageLoadListener {
    FansContributionAdapter mAdapter;
    PullToRefreshSimpleListView mPullToRefreshListView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_follow_tv, container, false);
        tipsView = (CommonTipsView) view.findViewById(R.id.tip_view);
        // Tapping the tips view goes to FansTipsRetryListener, which receives this fragment.
        tipsView.setOnClickListener(new FansTipsRetryListener(this));
        mPullToRefreshListView = (PullToRefreshSimpleListView) view.findViewById(R.id.channel_listview);
        mPullToRefreshListView.setHeaderEnabled(false);
        if (mDescView != null) {
            mPullToRefreshListView.addHeaderView(mDescView);
        }
        // mAdapter is set after tipsView, so a non-null adapter implies the tips view exists;
        // onResume relies on this.
        mAdapter = new FansContributionAdapter(getActivity(), mDataKey);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setPageLoadListener(this);
        mAdapter.loadFirst();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may come before the view exists, hence the null checks; state 1 of the tips
        // view suppresses the reload.
        if (isVisibleToUser && isAdded() && mAdapter != null
                && tipsView != null && tipsView.getState() != 1) {
            mAdapter.loadFirst();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isAdded() && mAdapter != null
                && tipsView.getState() != 1) {
            mAdapter.loadFirst();
        }
    }

    @Override
    public final void onPageLoadFinish(int retCode, boolean isRefresh, boolean hasNext, boolean isEmpty)
    {
        // Only refresh results end the refresh indicator, while the load-more indicator is
        // finished for every result.
        if (isRefresh) {
            mPullToRefreshListView.finishRefresh(hasNext, retCode);
        }
        mPullToRefreshListView.finishLoadMore(hasNext, retCode);
        if (retCode == 0) {
            // 第一次加载成功,无数据
            if (isEmpty) {
                // Success with no data hides the list, shows the no-data message and stops paging.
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
                // When a failure arrives with no rows yet, retCode picks the network or parse
                // message and appears in it; if rows are present, the tips are hidden instead.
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
}
