/*
 * Calls pauseModel on the notice adapter once, when posted after the adapter is attached.
 */
package com.tencent.qqlivebroadcast.business.notice;

class NoticeLoadTask implements Runnable {
    final NoticeListActivity activity;

    NoticeLoadTask(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void run() {
        activity.mAdapter.pauseModel();
    }
}
