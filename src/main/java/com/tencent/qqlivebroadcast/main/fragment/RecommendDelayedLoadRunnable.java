/*
 * Defers a channel selection, passing the url, title and index it captured when created.
 */
package com.tencent.qqlivebroadcast.main.fragment;

class RecommendDelayedLoadRunnable implements Runnable {
    final RecommendPagerFragment fragment;
    final String url;
    final String title;
    final int index;

    RecommendDelayedLoadRunnable(final RecommendPagerFragment parent, String url, String title, int index) {
        this.fragment = parent;
        this.url = url;
        this.title = title;
        this.index = index;
    }

    @Override
    public void run() {
        // Uses the values fixed at construction, not any state the fragment has when the task
        // runs.
        fragment.selectChannel(url, title, index);
    }
}
