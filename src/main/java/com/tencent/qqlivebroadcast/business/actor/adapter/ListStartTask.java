/*
 * Runnable posted by FansListAdapter; it calls onLoadComplete on whatever listener the adapter
 * holds when it runs.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

class ListStartTask implements Runnable {
    final FansListAdapter adapter;

    ListStartTask(FansListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.listener != null) {
            adapter.listener.onLoadComplete();
        }
    }
}
