/*
 * Runnable that resets and updates a pull view's header. When headerState is nonzero, it first
 * smooth-scrolls the view back to 0 and calls onReset. It then always calls updateHeaderView with
 * the two flags given at construction and sets headerState back to 0.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

final class PendingScrollTask implements Runnable {
    private boolean headerFlag;
    final PullToRefreshBase pullView;
    private boolean notifyAfter;

    public PendingScrollTask(PullToRefreshBase base, boolean headerFlag, boolean notifyAfter) {
        this.pullView = base;
        this.headerFlag = headerFlag;
        this.notifyAfter = notifyAfter;
    }

    @Override
    public void run() {
        if (pullView.headerState != 0) {
            pullView.smoothScrollTo(0);
            pullView.onReset();
        }
        pullView.updateHeaderView(headerFlag, notifyAfter);
        pullView.headerState = 0;
    }

    /**
     * Removes only pending posts of this instance from the pull view's handler; a run already
     * under way still completes.
     */
    public void cancel() {
        pullView.handler.removeCallbacks(this);
    }
}
