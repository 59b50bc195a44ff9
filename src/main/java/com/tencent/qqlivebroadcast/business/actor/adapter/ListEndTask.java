/*
 * Runnable posted by FansListAdapter; it calls onEmpty on whatever listener the adapter holds when
 * it runs.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

class ListEndTask implements Runnable {
    final FansListAdapter adapter;

    ListEndTask(FansListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.listener != null) {
            adapter.listener.onEmpty();
        }
    }
}
