/*
 * Runnable that makes its WatchRecordAdapter copy the model's current records again. onResult
 * posts it to the adapter's handler.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

class RefreshTask implements Runnable {
    final WatchRecordAdapter adapter;

    RefreshTask(final WatchRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.updateRecords();
    }
}
