/*
 * Runnable posted by onScrollSettled that makes the adapter report exposure for its attached
 * preview boards.
 */
package com.tencent.qqlivebroadcast.main.adapter;

class DelayExposeTask implements Runnable {
    final ChannelChapterListAdapter adapter;

    DelayExposeTask(ChannelChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.reportDelayedExpose();
    }
}
