package com.tencent.qqlivebroadcast.business.channel;

import android.view.View;

/**
 * when click show loading and refresh do it
 */
class SecondChannelTipsClickListener implements  View.OnClickListener {

    /**
     * SecondChannelActivity for main
     */
    final SecondChannelActivity activity;

    /**
     * create instance
     */
    SecondChannelTipsClickListener(SecondChannelActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Retries only from an error state, hiding the list and showing loading until onDataLoaded
        // reports.
        if (activity.tipsView.isError()) {
            activity.mPullToRefreshView.setVisibility(View.GONE);
            activity.tipsView.setLoading(true);
            activity.mAdapter.refreshOnResume(false);
        }
    }
}
