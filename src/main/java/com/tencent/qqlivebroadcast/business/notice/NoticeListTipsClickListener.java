/*
 * Clicking the tips view in its error state shows loading and reloads the first page of notices.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

/**
 * @File     NoticeListTipsClickListener.java
 */
final class NoticeListTipsClickListener implements View.OnClickListener {
	final NoticeListActivity activity;

	NoticeListTipsClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view) {
        if (activity.mTipsView.isErrorState()) {
        	activity.mTipsView.showLoading();
        	activity.mAdapter.loadFirstPage();
        }
    }
}
