/*
 * Forwards RecyclerView scroll events to the chapter fragment. On each state change the fragment
 * is told first. When the list settles, it runs the timed refresh check and tells the adapter.
 * Each scroll passes the vertical delta and the first visible position to the fragment. It also
 * records mLastIndex, but only when the list reaches the top.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.support.v7.widget.RecyclerView;

// 监听列表的滑动
class ChapterScrollListener extends RecyclerView.OnScrollListener {

    final ChapterListFragment fragment;

    ChapterScrollListener(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        fragment.onListScrollStateChanged(recyclerView, newState);

        // A timed refresh is checked only once scrolling stops, never during a drag or fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.checkTimeRefresh();
        }

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // mAdapter is used here without the null check that ChapterEventListener applies.
                fragment.mAdapter.onScrollSettled();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.mPullToRefreshView != null) {
            final int index = fragment.mPullToRefreshView.getFirstItemPosition();
            // mLastIndex changes only on reaching position 0. For example, from -1, scrolling to 5
            // leaves -1 and then to 0 sets 0. Moving away to 5 keeps 0.
            if (fragment.mLastIndex != index) {
                if (index == 0) {
                    fragment.mLastIndex = index;
                }
            }
            // This is called on every scroll, whether or not the index changed.
            fragment.onScrollDelta(dy, index);
        }
    }
}
