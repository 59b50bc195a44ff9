/*
 * Refreshes the location list adapter each time it runs.
 */
package com.tencent.qqlivebroadcast.business.notice;

class LocationRefreshTask implements Runnable {
    final LocationListActivity activity;

    LocationRefreshTask(LocationListActivity locationlistactivity) {
        activity = locationlistactivity;
    }

    @Override
    public void run() {
        activity.mAdapter.refresh();
    }
}
