/*
 * Resets the nav view's indicator to the tab host's current tab with zero scroll offset, then
 * calls showFocusedTab; it runs on the fragment's main-looper handler when NavScrollRunnable posts
 * it.
 */
package com.tencent.qqlivebroadcast.main.fragment;

class NavUpdateRunnable implements Runnable {
    final NavScrollRunnable parent;

    NavUpdateRunnable(NavScrollRunnable outer) {
        this.parent=outer;
    }

    @Override
    public void run() {
        this.parent.fragment.mNavView.updateIndicator(this.parent.fragment.mTabHost.getCurrentTab(), 0);
        this.parent.fragment.mNavView.showFocusedTab();
    }
}
