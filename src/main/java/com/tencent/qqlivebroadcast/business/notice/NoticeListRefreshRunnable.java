/*
 * Refreshes the notice list on a fixed period, re-posting itself to the activity's handler each
 * run.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.push.services.PushManager;

/**
 * @File     NoticeListRefreshRunnable.java
 */
final class NoticeListRefreshRunnable implements Runnable {
	final NoticeListActivity activity;

	NoticeListRefreshRunnable(NoticeListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void run() {
    	// A null adapter skips the work for this tick, but the cycle continues.
    	if(activity.mAdapter != null){
      	  	PushManager.enable();
    		activity.mAdapter.checkNoticeState();
      	  	activity.mAdapter.updateNoticeViews();
        }
    	// Reposts unconditionally, so the loop runs until the runnable is removed from the
    	// handler.
    	activity.handler.postDelayed(this, NoticeListActivity.refreshTime);
    }
}
