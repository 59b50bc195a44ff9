/*
 * Retry click handler for the list page's tips view. Only while an error is shown, it hides the
 * list, shows loading and calls refresh, whose result returns through onStateChanged.
 */
package com.tencent.qqlivebroadcast.business.topic.activity;

import android.view.View;

class HotTopicListTipsListener implements View.OnClickListener {

    final HotTopicListActivity activity;

    HotTopicListTipsListener(HotTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipsView.isError()) {
            activity.mPullToRefreshView.setVisibility(View.GONE);
            activity.tipsView.setLoading(true);
            activity.mAdapter.refresh();
        }
    }
}
