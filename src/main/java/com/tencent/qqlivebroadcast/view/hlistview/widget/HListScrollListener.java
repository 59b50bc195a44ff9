package com.tencent.qqlivebroadcast.view.hlistview.widget;

/**
 * Scroll callbacks of a horizontal list. States: 0 idle, 1 dragged by a finger, 2 flinging.
 */
public interface HListScrollListener {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_TOUCH_SCROLL = 1;
    int SCROLL_STATE_FLING = 2;

    void onScrollStateChanged(AbsHListView view, int scrollState);

    void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
