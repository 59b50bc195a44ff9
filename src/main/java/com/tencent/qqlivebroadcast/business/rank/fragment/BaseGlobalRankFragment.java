/*
 * Shared base for the rank list screens: it inflates a layout holding a tips view and a
 * pull-to-refresh list, asks the subclass for a BaseRankAdapter through createAdapter, and
 * registers itself as that adapter's state and action listener before the first loadData. Pull and
 * scroll events feed back into the adapter: a pull start calls refresh and a scroll end calls
 * loadMore. The adapter reports each load through onStateChanged, which chooses between the list,
 * the loading spinner and error text. Becoming visible or resuming also triggers loadMore, unless
 * the tips view's state is 1.
 */
package com.tencent.qqlivebroadcast.business.rank.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.player.fragment.CommonLiveFragment;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public abstract class BaseGlobalRankFragment extends CommonLiveFragment implements IActionListener, StateChangeListener, PullScrollStateListener {

    /**
     * Created in onCreateView and null until then, which is why the lifecycle and scroll callbacks
     * check it first.
     */
    BaseRankAdapter mAdapter;
    PullToRefreshSimpleListView mPullToRefreshListView = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_week_follow_tv, container, false);

        tipsView = (CommonTipsView) rootView.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new RetryClickListener(this));

        mPullToRefreshListView = (PullToRefreshSimpleListView) rootView.findViewById(R.id.channel_listview);
        mPullToRefreshListView.setScrollEnabled(false);//disable scroll
        mPullToRefreshListView.setRefreshListener(this);

        // Both listeners are set before loadData so that the first load's state change already
        // reaches onStateChanged.
        mAdapter = createAdapter();
        mAdapter.setStateListener(this);
        mAdapter.setActionListener(this);
        mPullToRefreshListView.setListAdapter(mAdapter);
        mAdapter.loadData();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, so the adapter and tips view are
        // null-checked before loadMore.
        if(isVisibleToUser && isAdded() && mAdapter!=null && tipsView != null){
            if (tipsView.getState() != 1) {
                mAdapter.loadMore();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isAdded() && mAdapter!=null) {
            if (tipsView.getState() != 1) {
                mAdapter.loadMore();
            }
        }
    }

    @Override
    public void onScrollStart() {
        if(mAdapter != null){
            mAdapter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.unregisterModelListener();
        }
        super.onDestroy();
    }

    @Override
    public void onScrollEnd() {
        if (mAdapter != null) {
            mAdapter.loadMore();
        }
    }

    @Override
    public void onStateChanged(int state, boolean isEmptyList, boolean hasNext, boolean parsingFailed) {
        if (isEmptyList) {
            mPullToRefreshListView.resetHeaderTo(hasNext, state);
        }
        // The header is reset only for an empty list, while the footer is updated on every call
        // with hasNext and state.
        mPullToRefreshListView.updateFooterWithDelay(hasNext, state);

        // A non-zero state is handled as a failed load: if rows are already shown only the spinner
        // stops; otherwise the code is put into the network message when ReservedIdRange contains
        // it, and into the parse message when it does not.
        if (state != 0) {
            if (tipsView.getVisibility() == View.VISIBLE) {
                if (mAdapter != null && mAdapter.getCount() > 0)
                    tipsView.setLoading(false);
                else {
                    if (ReservedIdRange.isInReservedRange(state)) {
                        tipsView.showErrorText(getString(R.string.error_info_network_no, state));
                    } else {
                        tipsView.showErrorText(getString(R.string.error_info_json_parse, state));
                    }
                }
            }
        } else {
            // With state 0, a parsing failure hides the list and blocks pull-to-refresh, while an
            // empty list re-enables pulling and shows the list again.
            if (parsingFailed) {
                mPullToRefreshListView.setVisibility(View.GONE);
                tipsView.showErrorById(R.string.error_info_json_parse_no_pre);

                //如果解析失败不让下拉刷新
                mPullToRefreshListView.setPullEnabled(false);
            } else if (isEmptyList) {
                tipsView.setLoading(false);
                mPullToRefreshListView.setPullEnabled(true);

                mPullToRefreshListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object extraData) {
        // Actions are ignored once the fragment is detached, because ActionManager needs the
        // hosting activity.
        if (isAdded() && getActivity() != null) {
            ActionManager.doAction(action, getActivity());
        }
    }

    /**
     * Called on each onCreateView; every subclass returns its own adapter built from the activity
     * and mDataKey.
     */
    protected abstract BaseRankAdapter createAdapter();

}
