/*
 * Thin pull-to-refresh list whose InteractionAdapter loads and shows the interactions for a pid
 * and forwards vote actions to a listener.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListAdapter;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.adapter.InteractionAdapter;
import com.tencent.qqlivebroadcast.business.player.interact.VoteListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class InteractionListView extends BaseLiveInteractionView {
    private PullToRefreshSimpleListView listView;
    private InteractionAdapter adapter;

    public InteractionListView(Context context) {
        super(context);
        initView(context, null);
    }

    public InteractionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The adapter is created here and owned by this view, so setData and setVoteListener are safe
     * to call right after construction.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_interaction_list, this);
        listView = (PullToRefreshSimpleListView) findViewById(R.id.layout_interaction_list);
        adapter = new InteractionAdapter();
        listView.setListAdapter((ListAdapter) adapter);
    }

    /**
     * Loading is left to the adapter, keyed by pid; each call asks it to load again.
     */
    public void setData(String pid) {
        adapter.loadComments(pid);
    }

    /**
     * Only passes the listener through; this view handles no votes itself.
     */
    public void setVoteListener(VoteListener voteListener) {
        adapter.setVoteListener(voteListener);
    }
}
