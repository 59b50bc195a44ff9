/*
 * Retries loading the subscription list when its tips view is tapped while showing an error: it
 * switches the tips view to loading and calls refreshIfStale(false); taps in any other state do
 * nothing.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

class LiveSubscribeTipsClickListener implements View.OnClickListener {
    final LiveSubscribeListActivity liveSubscribeActivity;

    LiveSubscribeTipsClickListener(LiveSubscribeListActivity liveSubscribeListActivity) {
        this.liveSubscribeActivity = liveSubscribeListActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.liveSubscribeActivity.mTipsView.isError()) {
            this.liveSubscribeActivity.mTipsView.setLoading(true);
            this.liveSubscribeActivity.refreshIfStale(false);
        }
    }
}
