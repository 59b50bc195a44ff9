/*
 * Shows the introduction of one account in a pull-to-refresh list. The account comes from the
 * fragment arguments, and onCreateView reuses a single root view. initRecyclerView creates an
 * ActorIntroAdapter once and calls loadAccount; the adapter reports through onStateChanged, which
 * switches between the list and the tips view. Resume and scroll start ask the adapter to refresh,
 * while startRefresh and stopRefresh only toggle pulling.
 */
package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.adapter.ActorIntroAdapter;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

/**
 *
 * 新的ActorMainActivty 个人简介Fragment
 *
 */
public class ActorInstroFragment extends CommonFragment implements StateChangeListener, PullScrollStateListener {


    ActorIntroAdapter mAdapter;

    private Account mAccount;// account 属性

    CommonTipsView tipsView = null;

    private View rootView;

    private static final String TAG = "ActorInstroFragment";

    protected PullToRefreshRecyclerView mPullToRefreshView;
    private ONARecyclerView onaRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without arguments or an id mAccount stays null, yet initRecyclerView still builds the
        // adapter and calls loadAccount with null.
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            String id = bundle.getString("ActorAccountId");
            int type = bundle.getInt("ActorAccountType");
            Logger.logInfo(TAG, "id" + id);
            if(id != null) {
                mAccount = new Account(type, id);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated once and kept, so the adapter and list state survive view recreation.
        if(null == rootView) {
            rootView = inflater.inflate(R.layout.actor_intro_fragment,null);
        }

        // 复用的 rootView 需先从旧的父布局中移除
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent != null)  {
            parent.removeView(rootView);
        }
        // Both init steps run on every view creation and look up views again in the kept root; the
        // adapter is built only on the first pass.
        initRecyclerView();
        initTipsView();
        return rootView;
    }

    private void initRecyclerView(){
        mPullToRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.actor_intro_listview);
        onaRecyclerView = (ONARecyclerView)mPullToRefreshView.getContentView();

        // The inner list starts hidden; onStateChanged shows it after a successful non-empty load.
        onaRecyclerView.setVisibility(View.GONE);
        mPullToRefreshView.setRefreshListener(this);

        if(mAdapter == null) {
            mAdapter = new ActorIntroAdapter(getActivity(), mAccount,onaRecyclerView);
            mAdapter.setListener(this);
            // The adapter is attached to the inner list, not to the pull-to-refresh wrapper as in
            // the other tabs.
            onaRecyclerView.setHeaderFooterAdapter(mAdapter);
            mAdapter.loadAccount(mAccount);
        }
    }

    private void initTipsView(){
        tipsView =(CommonTipsView) rootView.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new ActorIntroClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when attached and the adapter has been built by an earlier view creation.
        if(isAdded()){
            if(null != mAdapter) {
                mAdapter.refreshData();
            }
        }
    }

    @Override
    public void onScrollStart() {
        // Safe to call mAdapter directly because initRecyclerView always creates it before scroll
        // events can arrive.
        mAdapter.refreshData();
    }

    @Override
    public void onScrollEnd() {
    }

    public void startRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullEnabled(true);
        }
    }

    public void stopRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullEnabled(false);
        }
    }

        /**
         * After attachment, any visibility change scrolls the list back to the top without
         * reloading data.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isAdded()) {
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.scrollToPosition2(0);
                }
            }
       }

    @Override
    public void onStateChanged(int errCode, boolean isLoading, boolean isHasNext, boolean isEmptyResponse) {
        Logger.logInfo(TAG, "onLoadFinish+for activity" + errCode+"isEmpty"+ isEmptyResponse);
        // When isLoading is set the header is reset and the inner list jumps to position 0; the
        // footer is updated in every case.
        if (isLoading) {
            mPullToRefreshView.resetHeaderTo(isHasNext, errCode);
            onaRecyclerView.scrollToPosition(0);
        }
        mPullToRefreshView.updateFooterWithDelay(isHasNext, errCode);

        // Success with data clears the loading tips and shows the list; an empty success only
        // hides the list and leaves the tips view unchanged.
        if(errCode == 0) {
            if(isEmptyResponse) {
                onaRecyclerView.setVisibility(View.GONE);
            } else {
                tipsView.setLoading(false);
                onaRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.logInfo(TAG, "数据加载出错" + errCode);
            onaRecyclerView.setVisibility(View.GONE);
            // Errors hide the list and show a message with an icon, network-style when errCode
            // lies in ReservedIdRange and parse-style otherwise, both formatted from the
            // application context.
            if (ReservedIdRange.isInReservedRange(errCode)) {
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_network_no, errCode), R.drawable.comm_tips_network);
            } else {
                tipsView.showErrorWithIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, errCode), R.drawable.selector_comm_tips);
            }
        }
    }
}
