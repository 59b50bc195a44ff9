package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

/**
 * Tap on the network error panel: refreshPage checks the network again.
 */
final class RetryClickListener implements View.OnClickListener {

    final UserProtocolWebActivity activity;

    RetryClickListener(UserProtocolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshPage();
    }
}
