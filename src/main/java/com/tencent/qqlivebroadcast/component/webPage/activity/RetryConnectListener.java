/*
 * Retry-button listener for BaseJsApiWebActivity's error view; each tap re-runs reloadPage on the
 * current URL.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

class RetryConnectListener implements View.OnClickListener {
    final BaseJsApiWebActivity activity;

    RetryConnectListener(BaseJsApiWebActivity activity){
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.reloadPage();
    }
}
