/*
 * Base fragment for live pages: onCreate copies the launch arguments into protected fields that
 * subclasses read, or shows an error toast and finishes the activity when there are none.
 * Containers inject listeners and the poll model through setters. tick turns every mPollTimeOut
 * calls into one true result, clicked actions go to ActionManager only while attached, and the
 * scroll callbacks are empty hooks.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.live.Tickable;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.PopCommentsListener;
import com.tencent.qqlivebroadcast.view.TabWidgetChangeListener;

/**
 * 直播碎片基类
 */
public class CommonLiveFragment extends CommonFragment implements AbsListView.OnScrollListener, Tickable, IActionListener {

    /**
     * 数据pid
     */
    protected String mPid;


    /**
     * Public, unlike the other argument fields; null when the "dataKey" argument is absent.
     */
    public String mDataKey;
    protected int mModType;
    protected String mTitle;
    protected String mType;
    protected String mTabId;
    /**
     * Number of tick calls per period, read from "timeOut"; a missing key yields 0, which turns
     * polling off.
     */
    protected int mPollTimeOut;

    /**
     * Counts tick calls since the last period; reset to 0 whenever it reaches mPollTimeOut.
     */
    protected int mPollTimerCount = 0;

    /**
     * 业务生成或者处理的数据--投票
     */
    protected LivePollModel mLivePollModel;

    /**
     * The listeners below stay null until their setters are called, so callers must check them
     * before use.
     */
    protected CommonInputBoardShowListener mICommonInputBoardShowListener;
    protected EventFromChildrenListener mEventFromChildrenListener;
    protected TabWidgetChangeListener mTabWidgetChangeListener; //竖版tab container显示操作
    protected PopCommentsListener mPopCommentsListener; //评论列表弹出

    public CommonTipsView tipsView;

    protected boolean mIsHonoredGuest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle returns null for a missing string key and 0 for a missing int key, so partial
        // arguments leave those fields at null or 0 instead of failing.
        if (getArguments() != null) {
            mPid = getArguments().getString("pid");
            mDataKey = getArguments().getString("dataKey");
            mTabId = getArguments().getString("tabId");
            mModType = getArguments().getInt("uiType");
            mTitle = getArguments().getString("title");
            mType = getArguments().getString("dataType");
            mPollTimeOut = getArguments().getInt("timeOut");
            Logger.logInfo("CommonLiveFragment", "mIsHonoredGuest = " + mIsHonoredGuest + ", this = " + this.toString());
        } else {
            // Without arguments the fragment has nothing to load, so it warns the user and closes
            // the host activity.
            ToastUtils.showLong(BroadcastApplication.getAppContext(),
                    "传入参数错误");
            getActivity().finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setPopCommentsListener(PopCommentsListener popCommentsListener) {
        this.mPopCommentsListener = popCommentsListener;
    }

    public void setCommonInputBoardShowListener(CommonInputBoardShowListener iCommonInputBoardShowListener) {
        this.mICommonInputBoardShowListener = iCommonInputBoardShowListener;
    }

    public void setEventFromChildrenListener(EventFromChildrenListener eventFromChildrenListener) {
        this.mEventFromChildrenListener = eventFromChildrenListener;
    }

    public void setTabWidgetChangeListener(TabWidgetChangeListener tabWidgetChangeListener) {
        this.mTabWidgetChangeListener = tabWidgetChangeListener;
    }

    public void setLivePollModel(LivePollModel livePollModel) {
        this.mLivePollModel = livePollModel;
    }

    @Override
    public void onViewActionClick(Action action, View v, Object tag) {
        // A detached fragment has no activity to run the action with, so the click is dropped.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        ActionManager.doAction(action, getActivity());
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 每调用mPollTimeOut次返回一次true
     */
    @Override
    public boolean tick() {
        boolean isPeriod = false;
        // Example with mPollTimeOut = 3: calls one and two return false, call three returns true
        // and resets the counter, and the cycle repeats; a value of 0 or less always returns false
        // without counting.
        if (mPollTimeOut > 0) {
            mPollTimerCount++;
            if (mPollTimerCount >= mPollTimeOut) {
                mPollTimerCount = 0;
                isPeriod = true;
            }
        }
        return isPeriod;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
