package com.tencent.qqlivebroadcast.business.channel;

import android.view.View;

/**
 * click to reload data again if fail
 */
class ColumnTipsClickListener implements View.OnClickListener {

    /**
     * the  main activity
     */
    final ColumnDetailActivity activity;

    /**
     * create instance
     */
    ColumnTipsClickListener(ColumnDetailActivity a) {
        activity = a;
    }

    /**
     * if the tips view shows an error, load again
     */
    @Override
    public void onClick(View v) {
        // Retries only when the tips view shows an error; clicks in other states are ignored.
        if (activity.tipsView.isError()) {
            if (activity.mAdapter != null) {
                // Hides the list and shows loading until onStateChanged reports the result.
                activity.mPullToRefreshListView.setVisibility(View.GONE);
                activity.tipsView.setLoading(true);
                activity.mAdapter.loadData();
            }
        }
    }
}
