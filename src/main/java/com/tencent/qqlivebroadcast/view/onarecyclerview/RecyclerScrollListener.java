/*
 * Scroll listener for PullToRefreshRecyclerView that sends each scroll state change to the footer
 * auto-load check, and to the popup and content checks when scrolling stops.
 */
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

    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every state change, including drag and settle, before the idle-only checks.
        owner.tryAutoLoadFooter();
        // The popup and content checks run only once
        // scrolling stops.
        if(newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            owner.showPopIfReady();
            owner.onContentChecked();
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }
}
