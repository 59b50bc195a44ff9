/*
 * Clicking the tips view retries loading the location list, but only from the error state.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

/**
 * @File     LocationListTipsClickListener.java
 */
 final class LocationListTipsClickListener implements View.OnClickListener {
	final LocationListActivity activity;

	LocationListTipsClickListener(LocationListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view) {
        if (activity.mTipsView.isErrorState()) {
            activity.mTipsView.showLoading();
            activity.mAdapter.refresh();
        }
    }
}
