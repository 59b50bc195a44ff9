/*
 * Runnable posted 200 ms after onDataChanged that calls onEmpty on the adapter's DataLoadListener,
 * if one is set.
 */
package com.tencent.qqlivebroadcast.main.adapter;

class ShowTask implements Runnable {
    final ChannelChapterListAdapter adapter;

    ShowTask(ChannelChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.dataView != null) {
            adapter.dataView.onEmpty();
        }
    }
}
