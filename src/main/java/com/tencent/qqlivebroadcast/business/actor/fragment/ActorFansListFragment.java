/*
 * Shows the fan list of one account in a pull-to-refresh recycler list. onCreate builds the
 * Account from the ActorAccountId and ActorAccountType arguments. onCreateView reuses one root
 * view, wires the list and creates FansListAdapter once; the adapter loads data and reports back
 * through onDataLoaded, onLoadComplete and onEmpty. Lifecycle, visibility and scroll events ask
 * the adapter to refresh. A tap on an item's extra action creates a KickoutManager that posts gift
 * items and calls back into this fragment as pay and dialog listener; onResume and onDestroy then
 * use that manager.
 */
package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.actor.adapter.FansListAdapter;
import com.tencent.qqlivebroadcast.business.property.GiftSendListener;
import com.tencent.qqlivebroadcast.business.rank.dialog.DismissListener;
import com.tencent.qqlivebroadcast.business.rank.manager.KickoutManager;
import com.tencent.qqlivebroadcast.component.manager.ActionInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.modelv2.GetGiftItemsToExceedOthersModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveFan;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.liveview.ONAFanItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.List;

/**
 * 新的ActorMainActivty 粉丝榜单Fragment
 */
public class ActorFansListFragment extends CommonFragment implements GiftSendListener,DismissListener,IActionListener,
        ONAFanItem.IBeyondActionListener,DataLoadListener,PullScrollStateListener{
    protected PullToRefreshRecyclerView mPullToRefreshView;
    protected ONARecyclerView mRecyclerView;

    /**
     * Built only once per fragment instance and only when mAccount is set, so it outlives view
     * recreation; onScrollStart, onScrollEnd, onGiftSent and onCancel call it without checking for
     * null.
     */
    FansListAdapter mAdapter;

    private Account mAccount;// account 属性

    protected CommonTipsView tipsView = null;

    /**
     * Bound to the main looper whatever thread creates the fragment, and handed to
     * FansListAdapter.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private View rootView;

    private static final String TAG = "ActorFansListFragment";
    /**
     * Stays null until the first onBeyondActionClick, and each later click replaces it.
     */
    private KickoutManager kickoutManager;

    /**
     * One ActionInfo is reused for every click; only its action field is overwritten before
     * dispatch.
     */
    private ActionInfo actionWrapper = new ActionInfo();

    private RecyclerView.OnScrollListener mRecyclerViewScrollListener = new ActorFansListScrollListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing id leave mAccount null, and onCreateView then never
        // creates the adapter.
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
        // The root is inflated once and kept, so a later onCreateView returns the same views with
        // their state.
        if(rootView  == null){
            rootView = inflater.inflate(R.layout.actor_fans_fragment,null);
        }
        // 复用的 rootView 需先从旧的父布局中移除
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent != null)  {
            parent.removeView(rootView);
        }
        tipsView =(CommonTipsView) rootView.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new ActorFansListClickListener(this));

        mPullToRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.channel_listview);
        mRecyclerView = (ONARecyclerView) mPullToRefreshView.getContentView();
        mPullToRefreshView.addScrollListener(mRecyclerViewScrollListener);
        mPullToRefreshView.setDeferredScroll(true);
        mPullToRefreshView.setRefreshListener(this);
        // The list stays hidden until onDataLoaded sees a successful non-empty load with isLoading
        // set.
        mPullToRefreshView.setVisibility(View.GONE);
        if(mAdapter == null && null != mAccount) {
            mAdapter = new FansListAdapter(getActivity(), mHandler , mAccount,mRecyclerView);
            mAdapter.setDataLoadListener((DataLoadListener) this);
            mAdapter.setActionListener((IActionListener)this);
            mPullToRefreshView.setHeaderFooterAdapter(mAdapter);
            mAdapter.loadData();
        }
        // Set on every view creation, including for an adapter kept from an earlier view.
        if (mAdapter != null) {
            mAdapter.setBeyondActionListener((ONAFanItem.IBeyondActionListener) this);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment is attached or has views; isAdded and the null
        // checks skip the refresh then.
        if (isAdded()) {
            if (mPullToRefreshView != null && mAdapter != null) {
                mAdapter.refreshData(false);
            }
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object obj) {
        actionWrapper.action =action;
        ActionManager.doAction(actionWrapper, getActivity());
    }

    @Override
    public void onDataLoaded(BaseDataModel model, int errCode, boolean isLoading, boolean isHasNext, boolean isEmptyResponse) {
        Logger.logInfo(TAG, "onLoadFinish+for activity" + errCode+"isEmpty"+ isEmptyResponse+"isFirstPage"+isLoading+"isHaveNextPage"+isHasNext);
        // When isLoading is set (logged as the first page) the header is reset and the list jumps
        // to the top; otherwise only the footer below is updated.
        if (isLoading) {
            mPullToRefreshView.resetHeaderTo(isHasNext, errCode);
            mPullToRefreshView.scrollToPosition2(0);
        }

        mPullToRefreshView.updateFooterWithDelay(isHasNext, errCode);

        // An empty successful response hides the list and shows the empty-list text; a non-empty
        // one reveals the list only while isLoading, so later pages leave visibility alone.
        if(errCode == 0) {
            if(isEmptyResponse) {
                mPullToRefreshView.setVisibility(View.GONE);
                tipsView.showErrorById(R.string.common_text_video_list_empty);
            } else {
                if(isLoading) {
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    tipsView.setLoading(false);
                }
            }
        } else {
            // Errors change the tips only while the tips view is visible: with no rows loaded, a
            // network or parse message is chosen by whether errCode lies in ReservedIdRange; with
            // rows, only the loading state is cleared and the rows stay.
            if(tipsView.getVisibility() == View.VISIBLE) {
                if (mAdapter == null || mAdapter.getDataCount() <= 0) {
                    if (ReservedIdRange.isInReservedRange(errCode)) {
                        tipsView.showErrorText(getAppFormattedString(R.string.error_info_network_no, errCode));
                    } else {
                        tipsView.showErrorText(getAppFormattedString(R.string.error_info_json_parse, errCode));
                    }
                }else {
                    tipsView.setLoading(false);
                }
            }

        }
    }

    @Override
    public void onLoadComplete() {
         // Guarded because the adapter can report before onCreateView has set the view.
         if(mPullToRefreshView != null){
            mPullToRefreshView.onContentChecked();
         }
    }

    @Override
    public void onEmpty() {
        if(mPullToRefreshView != null){
            // An empty content check first asks the footer to load further, then closes the check.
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


    /**
     * Enables pulling with footer mode 1, while stopRefresh disables it with mode 36; neither
     * keeps a flag, so repeated calls just reapply the same modes.
     */
    public void startRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullEnabled(true);
            mPullToRefreshView.updateFooterMode(1);
        }
    }

    public void stopRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setPullEnabled(false);
            mPullToRefreshView.updateFooterMode(36);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume forces a refresh, and refreshBalance runs only after showKickoutDialog has
        // created a manager.
        if (mAdapter != null) {
            mAdapter.refreshData(true);
        }
        if (kickoutManager != null) {
            kickoutManager.refreshBalance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the manager from the most recent showKickoutDialog is unregistered.
        if (kickoutManager != null) {
            kickoutManager.unregister();
        }
    }

    @Override
    public void onScrollStart() {
        // Relies on mAdapter, which is null when no account id was passed.
        mAdapter.refreshData(false);
    }

    @Override
    public void onScrollEnd() {
        mAdapter.onScrollIdle();
    }

    @Override
    public void onBeyondActionClick(Object data) {
        // A payload that is not a LiveFan leaves fanItem at its previous value, null on the first
        // click, and the dialog is still shown with it.
        if (null != data && data instanceof LiveFan){
            fanItem = (LiveFan) data;
        }

        showKickoutDialog();

    }

    private LiveFan fanItem = null;
    /**
     * Builds a new KickoutManager for the current fan and account with 21 and true, registers this
     * fragment for pay and dialog callbacks, then posts gift items for SCENE_TYPE_3 keyed by
     * mAccount.id, so mAccount must be non-null here.
     */
    private void showKickoutDialog() {
        kickoutManager = new KickoutManager(getActivity(),fanItem, mAccount,21,true);
        kickoutManager.setPayListener(this);
        kickoutManager.setDialogListener(this);
        kickoutManager.postTickGifts(GetGiftItemsToExceedOthersModel.SCENE_TYPE_3,mAccount.id);
    }
    @Override
    public void onGiftFailed(int code, String msg, GiftItem giftItem) {
        Logger.logError(TAG,"onPayError="+msg);
    }

    @Override
    public void onGiftSent(GiftItem giftItem, List<RTDelta> rtDeltas, String msg) {
        Logger.logInfo(TAG,"成功超越");
        // A sent gift and a cancelled dialog both force a full refresh so the list reloads.
        mAdapter.refreshData(true);
    }

    @Override
    public void onCancel(Object data) {
        mAdapter.refreshData(true);
    }

    @Override
    public void onConfirm(Object data) {

    }

    @Override
    public void onDismiss(int code) {

    }
}
