/*
 * Tracks the network-reds list's scrolling. Automatic refresh is allowed only while the list is
 * idle, and each scroll passes the vertical delta and the first visible item to the fragment.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.support.v7.widget.RecyclerView;

class NetworkRedsScrollListener extends RecyclerView.OnScrollListener{

    final NetworkRedsFragment fragment;

    NetworkRedsScrollListener(final NetworkRedsFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 列表停下时加载可见内容，滑动中不自动刷新
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The timeout check runs before the flag is set back to true, on each transition to
            // idle.
            fragment.refreshIfTimedOut();
            fragment.autoRefreshEnabled = true;
        } else {
            // Dragging and settling both count as not idle, so auto refresh stays off until the
            // list stops.
            fragment.autoRefreshEnabled = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int index = fragment.mPullToRefreshView.getFirstItemPosition();
        // Uses the pull-to-refresh view's first visible position, not the RecyclerView passed in.
        fragment.onScrollDelta(dy, index);
    }
}
