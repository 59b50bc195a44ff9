/*
 * Shows the host comment tab. onCreate reads dataKey and pid from the arguments, and onCreateView
 * inflates a pull-to-refresh list, a vote view and a tips view and hands all of them to
 * HostCommentAdapter. The adapter also serves as the list's refresh listener. The inherited tick
 * timer triggers adapter polling.
 */
package com.tencent.qqlivebroadcast.business.vertical.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.fragment.CommonLiveFragment;
import com.tencent.qqlivebroadcast.business.vertical.adapter.HostCommentAdapter;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.InteractiveTabExposeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class VerticalHostFragment extends CommonLiveFragment {
    private com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView listView;
    private HostCommentAdapter mAdapter;
    /**
     * Read from the fragment arguments in onCreate, so they are set before onCreateView builds the
     * adapter; pid is only logged here.
     */
    private String mDataKey, mPid;
    private static final String TAG = "VerticalHostFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mDataKey = bundle.getString("dataKey");
        mPid = bundle.getString("pid");
        Logger.logInfo(TAG, "datakey=" + mDataKey + ",pid=" + mPid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ving_tab1_fragment, container, false);
        listView = (PullToRefreshSimpleListView) view.findViewById(R.id.refresh_listview);
        View voteView = view.findViewById(R.id.vote_view);
        CommonTipsView tips = (CommonTipsView) view.findViewById(R.id.tip_view);
        // The adapter gets the list, vote view and tips view so that it can update their states
        // itself as data arrives.
        mAdapter = new HostCommentAdapter(getActivity(), mDataKey, "", listView, voteView, tips);
        listView.setListAdapter(mAdapter);
        // Pull gestures go straight to the adapter; this fragment handles no load callbacks.
        listView.setRefreshListener(mAdapter);
        // The tips view starts in the loading state before any data has been requested.
        tips.setLoading(true);
        return view;
    }

    @Override
    public boolean tick() {
        Logger.logDebug(TAG, "onTime mPollTimeOut=" + mPollTimeOut);
        boolean bRet = false;
        // Unlike the chat tab, this polls whether or not the tab is visible, and returns true
        // whenever the base timer fired, so that result reaches the caller.
        if (super.tick()) {
            if (mAdapter != null) {
                mAdapter.pollData();
            }
            bRet = true;
        }
        return bRet;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The exposure report is sent only when the tab becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        //直播互动tab曝光上报
        if (isVisibleToUser) {
            InteractiveTabExposeReportObj interactiveTabExposeReportObj = new InteractiveTabExposeReportObj();
            interactiveTabExposeReportObj.report();
        }
    }
}
