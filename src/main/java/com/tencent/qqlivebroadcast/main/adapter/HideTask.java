/*
 * Runnable posted 200 ms after onDataRemoved that calls onLoadComplete on the adapter's
 * DataLoadListener, if one is set.
 */
package com.tencent.qqlivebroadcast.main.adapter;

class HideTask implements Runnable {
    final ChannelChapterListAdapter adapter;

    HideTask(ChannelChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.dataView != null) {
            adapter.dataView.onLoadComplete();
        }
    }
}
