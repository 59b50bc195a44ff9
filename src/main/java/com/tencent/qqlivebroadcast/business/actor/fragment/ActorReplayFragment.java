/*
 * Shows one account's replay list in a pull-to-refresh recycler view, with an empty-state panel
 * and a tips view. The account comes from the arguments, the root view is inflated once and
 * reused, and an ActorReplayAdapter is created once when an account exists; it loads data and
 * answers through onDataLoaded, onLoadComplete and onEmpty. startRefresh and stopRefresh toggle
 * pulling and the header and footer modes, and canRefresh makes a repeated call do nothing. Item
 * clicks go to ActionManager through one reused ActionInfo.
 */
package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.actor.adapter.ActorReplayAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

public class ActorReplayFragment extends CommonFragment implements  IActionListener, DataLoadListener, PullScrollStateListener {
    protected PullToRefreshRecyclerView mPullToRefreshView;
    protected ONARecyclerView mRecyclerView;

    ActorReplayAdapter mReplayAdapter;

    private Account mAccount;

    CommonTipsView tipsView = null;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept across onCreateView calls so the list and its adapter survive the view being detached
     * and reattached.
     */
    private View roorView;
    /**
     * Panel shown only after a successful empty response and hidden in every other outcome.
     */
    private View rlEmpty;
    private ActionInfo actionWrapper = new ActionInfo();
    /**
     * Starts true, so a first startRefresh returns at once; only after stopRefresh sets it false
     * does startRefresh reapply pulling and modes.
     */
    private boolean canRefresh = true;

    private RecyclerView.OnScrollListener mRecyclerViewScrollListener = new ActorReplayScrollListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // No arguments or no id leave mAccount null, so no adapter is created and the adapter
        // calls below are skipped.
        if(bundle != null) {
            String id = bundle.getString("ActorAccountId");
            int type = bundle.getInt("ActorAccountType");
            if(id != null) {
                mAccount = new Account(type, id);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(roorView  == null){
           roorView = inflater.inflate(R.layout.layout_actor_replay,null);
        }
        // 复用的 roorView 需先从旧的父布局中移除
        ViewGroup parent = (ViewGroup)roorView.getParent();
        if(parent != null)  {
            parent.removeView(roorView);
        }

        tipsView =(CommonTipsView) roorView.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new ActorReplayClickListener(this));

        rlEmpty = roorView.findViewById(R.id.rl_ator_replay_empty);
        mPullToRefreshView = (PullToRefreshRecyclerView) roorView.findViewById(R.id.actor_replay_listview);
        mRecyclerView = (ONARecyclerView) mPullToRefreshView.getContentView();
        mPullToRefreshView.addScrollListener(mRecyclerViewScrollListener);
        mPullToRefreshView.setDeferredScroll(true);
        mPullToRefreshView.setRefreshListener(this);
        // Hidden until onDataLoaded reports a successful non-empty load.
        mPullToRefreshView.setVisibility(View.GONE);
        // The adapter is created once per fragment and only with an account.
        if(mReplayAdapter == null && null != mAccount) {
            mReplayAdapter = new ActorReplayAdapter(getActivity(), mHandler , mAccount,mRecyclerView);
            mReplayAdapter.setDataLoadListener((DataLoadListener) this);
            mReplayAdapter.setActionListener((IActionListener)this);
            mPullToRefreshView.setHeaderFooterAdapter(mReplayAdapter);
            mReplayAdapter.loadData();
        }
        return roorView;
    }


    public void startRefresh() {
        if(canRefresh){
            return;
        }
        canRefresh = true;
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullEnabled(true);
            // Header mode 17 and footer mode 1 replace the 1 and 36 that stopRefresh set.
            mPullToRefreshView.setHeaderMode(17);
            mPullToRefreshView.setFooterMode(1);
        }
    }

    public void stopRefresh() {
        if(!canRefresh){
            return;
        }
        // Cleared before touching the view, so a later stopRefresh returns early even when the
        // view was not there to change.
        canRefresh = false;
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullEnabled(false);
            mPullToRefreshView.setHeaderMode(1);
            mPullToRefreshView.setFooterMode(36);
        }
    }

    /**
     * Enables pulling without touching canRefresh or the modes, so a later startRefresh still
     * returns early if canRefresh is true.
     */
    public void startLoading(){
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullEnabled(true);
        }
    }


    @Override
    public void onViewActionClick(Action action, View view, Object obj) {
        actionWrapper.action = action;
        ActionManager.doAction(actionWrapper, getActivity());
    }

    @Override
    public void onDataLoaded(BaseDataModel model, int errCode, boolean isLoading, boolean isHasNext, boolean isEmptyResponse) {
        Logger.logInfo("ActorReplayFragment", "onLoadFinish+for activity" + errCode+"isEmpty"+ isEmptyResponse);
        // When isLoading is set the header is reset and the list jumps to the top; the footer is
        // updated in every case.
        if (isLoading) {
            mPullToRefreshView.resetHeaderTo(isHasNext, errCode);
            mPullToRefreshView.scrollToPosition2(0);
        }

        mPullToRefreshView.updateFooterWithDelay(isHasNext, errCode);

        // Empty success shows the empty panel and hides the tips; non-empty success clears the
        // loading tips and shows the list. Unlike the fans tab, an error always hides the list and
        // panel and shows a network or parse message chosen by ReservedIdRange, even if rows were
        // already loaded.
        if(errCode == 0) {
            if(isEmptyResponse) {
                mPullToRefreshView.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setLoading(false);
                rlEmpty.setVisibility(View.GONE);
                mPullToRefreshView.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.logInfo("ActorReplayFragment", "数据加载出错" + errCode);
            rlEmpty.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            if (ReservedIdRange.isInReservedRange(errCode)) {
                tipsView.showErrorText(getAppFormattedString(R.string.error_info_network_no, errCode));
            } else {
                tipsView.showErrorText(getAppFormattedString(R.string.error_info_json_parse, errCode));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After attachment, any visibility change scrolls the list back to the top without
        // reloading.
        if (isAdded()) {
            if (mPullToRefreshView != null) {
                mPullToRefreshView.scrollToPosition2(0);
            }
        }
    }

    @Override
    public void onLoadComplete() {
        if(mPullToRefreshView != null){
            mPullToRefreshView.onContentChecked();
        }
    }

    @Override
    public void onEmpty() {
        if(mPullToRefreshView != null){
            // An empty content check asks the footer to load further before closing the check.
            mPullToRefreshView.tryAutoLoadFooter();
            mPullToRefreshView.onContentChecked();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume forces a refresh when an adapter exists.
        if (mReplayAdapter != null) {
            mReplayAdapter.refreshData(true);
        }
    }

    /**
     * Guarded because mReplayAdapter is null when no account id was passed.
     */
    @Override public void onScrollStart() {
        if (mReplayAdapter != null) {
            mReplayAdapter.refreshData(false);
        }
    }

    @Override public void onScrollEnd() {
        if (mReplayAdapter != null) {
            mReplayAdapter.onScrollIdle();
        }
    }
}
