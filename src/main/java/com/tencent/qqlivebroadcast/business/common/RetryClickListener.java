/*
 * Retry handler for the tips view: only when it shows an error and an adapter exists does it hide
 * the list, show loading and call loadData, whose result onStateChanged then handles.
 */
package com.tencent.qqlivebroadcast.business.common;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseViewTypeListActivity activity;

    RetryClickListener(BaseViewTypeListActivity animeRankActivity) {
        this.activity = animeRankActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipsView.isError() && activity.mAdapter != null) {
            activity.mPullToRefreshListView.setVisibility(View.GONE);
            activity.tipsView.setLoading(true);
            activity.mAdapter.loadData();
        }
    }
}
