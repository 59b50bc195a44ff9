/*
 * Clicking the tips view retries the category load, but only when it shows an error.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

/**
 * @File     LiveCateGoryTipsClickListener.java
 */
final class LiveCateGoryTipsClickListener implements View.OnClickListener {
	final LiveCateGoryGridActivity activity;

	LiveCateGoryTipsClickListener(LiveCateGoryGridActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        // A click in any other state, such as loading, is ignored.
        if (activity.mTipsView.isError()) {
            activity.mTipsView.setLoading(true);
            activity.mNormalCateGoryAdapter.refreshData();
        }
    }
}
