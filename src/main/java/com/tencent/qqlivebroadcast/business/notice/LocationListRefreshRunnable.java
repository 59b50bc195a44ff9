/*
 * Posted as a task that refreshes the location list adapter when run.
 */
package com.tencent.qqlivebroadcast.business.notice;

/**
 * @File     LocationListRefreshRunnable.java
 */
final class LocationListRefreshRunnable implements Runnable {
	final LocationListActivity activity;

	LocationListRefreshRunnable(LocationListActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public final void run() {
        activity.mAdapter.refresh();
    }
}
