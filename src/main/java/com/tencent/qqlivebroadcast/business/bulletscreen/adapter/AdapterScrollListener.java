package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Stops the comment list from following new comments while the user drags it, and follows again
 * once it rests at the bottom.
 */
public class AdapterScrollListener extends RecyclerView.OnScrollListener {
    final TempRecylerCommentAdapter adapter;

    public AdapterScrollListener(TempRecylerCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            adapter.autoScroll = false;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            adapter.autoScroll = true;
        }
    }
}
