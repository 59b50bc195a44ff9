/*
 * Hooks into the channel RecyclerView's scroll states so that, when a scroll comes to rest, the
 * activity re-checks its time-based item views and the adapter is told the scroll has settled.
 * Other states and per-pixel scroll deltas are only passed on to the superclass.
 */
package com.tencent.qqlivebroadcast.business.channel;

import android.support.v7.widget.RecyclerView;

/**
 * listener for scroll state changed.
 */
class SecondChannelScrollListener extends RecyclerView.OnScrollListener {

    /**
     * SecondChannelActivity for main
     */
    final SecondChannelActivity activity;

    /**
     * create instance
     * @param a SecondChannelActivity
     */
    SecondChannelScrollListener(SecondChannelActivity a) {
        activity = a;
    }

    /**
     * refreshes the visible items once scrolling stops
     **/
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            // The idle state follows both drags and flings, so the visible items are refreshed
            // once per scroll instead of on every frame.
            case RecyclerView.SCROLL_STATE_IDLE:
                activity.refreshVisibleItems();
                activity.mAdapter.onScrollSettled();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
