/*
 * On each tick it enables native push, flags the hot channel for refresh, and asks the adapter to
 * refresh and resume, but only if the adapter exists; it then always reposts itself after the
 * shared refreshTime.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;

class NoticeRefreshTask implements Runnable {
    final NoticeListActivity activity;

    NoticeRefreshTask(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void run() {
        if (activity.mAdapter != null) {
        	NativePushManager.setEnabled(true);
        	AppStartup.setChannelHotNeedRefresh(true);
            activity.mAdapter.refreshIfAutoCancel();
            activity.mAdapter.resumeModel();
        }
        activity.handler.postDelayed(this, NoticeListActivity.refreshTime);
    }
}
