/*
 * Drives a sideways fling. start sets up an OverScroller with unbounded x and posts the first
 * frame. Each run posts the next frame until the scroller finishes or trackMotionScroll returns
 * true, then reports idle. stop cancels a pending frame without reporting any state.
 */
package com.tencent.qqlivebroadcast.view.hlistview.widget;

import android.widget.OverScroller;

/**
 * Moves the list one animation frame at a time until a fling ends or reaches an end of the list.
 */
class HListFlingRunnable implements Runnable {
    final AbsHListView listView;
    final OverScroller scroller;
    /**
     * Scroller x read on the previous frame, so each frame passes only the difference to
     * trackMotionScroll.
     */
    private int lastX;

    HListFlingRunnable(AbsHListView listView) {
        this.listView = listView;
        this.scroller = new OverScroller(listView.getContext());
    }

    void start(int velocityX) {
        // Reset so the first frame's delta is measured from the fling's start at 0.
        lastX = 0;
        scroller.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        listView.reportScrollState(HListScrollListener.SCROLL_STATE_FLING);
        listView.postOnAnimation(this);
    }

    void stop() {
        listView.removeCallbacks(this);
        scroller.abortAnimation();
    }

    @Override
    public void run() {
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int delta = x - lastX;
        lastX = x;
        // A zero delta skips trackMotionScroll, so a frame with no movement cannot end the fling
        // early.
        boolean atEdge = delta != 0 && listView.trackMotionScroll(delta);
        if (more && !atEdge) {
            listView.postOnAnimation(this);
        } else {
            scroller.abortAnimation();
            listView.reportScrollState(HListScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
