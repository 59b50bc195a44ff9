/*
 * Clicks on the notice tip view act only while it shows an error: the view goes back to loading
 * and the adapter's pauseModel is called.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

class NoticeTipsClickListener implements View.OnClickListener {
    final NoticeListActivity activity;

    NoticeTipsClickListener(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mTipsView.isError()) {
            activity.mTipsView.setLoading(true);
            activity.mAdapter.pauseModel();
        }
    }
}
