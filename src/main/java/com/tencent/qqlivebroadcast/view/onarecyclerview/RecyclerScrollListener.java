package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener
{
    final PullToRefreshRecyclerView owner;

    RecyclerScrollListener(PullToRefreshRecyclerView pullToRefreshRecyclerView)
    {
        super();
        owner = pullToRefreshRecyclerView;
    }

    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        // Checked on every scroll-state change, including the start of a drag or fling.
        owner.tryAutoLoadFooter();
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the popup and content checks run only once
        // scrolling stops.
        if(i == 0)
        {
            owner.showPopIfReady();
            owner.onContentChecked();
        }
    }

    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
    }
}
