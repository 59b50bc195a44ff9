/*
 * Moves the navigation indicator onto the current tab and shows that tab as focused.
 */
package com.tencent.qqlivebroadcast.main.fragment;

/**
 * 刷新导航栏UI的Runnable
 */
class RecommendNavRefreshRunnable implements Runnable {
    final RecommendPagerFragment fragment;

    RecommendNavRefreshRunnable(RecommendPagerFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        // An offset of 0.0f places the indicator exactly on the current tab rather than partway to
        // the next one.
        fragment.mNavView.updateIndicator(fragment.mTabHost.getCurrentTab(), 0.0f);
        fragment.mNavView.showFocusedTab();
    }
}
