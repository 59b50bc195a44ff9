/*
 * Runs after the nav view is laid out and passes the indicator and focus update on to the
 * fragment's main-thread handler.
 */
package com.tencent.qqlivebroadcast.main.fragment;

class NavScrollRunnable implements Runnable {
    final RecommendPagerFragment fragment;

    NavScrollRunnable(RecommendPagerFragment outer) {
        this.fragment=outer;
    }

    @Override
    public void run() {
        this.fragment.handler.post(new NavUpdateRunnable(this));
    }
}
