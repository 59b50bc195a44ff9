/*
 * Retry click handler on the user protocol confirm screen that loads the protocol page again from
 * the URL in the web chrome client's config.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.component.jsapi.webview.FullscreenChromeClient;

final class UserProtocolRetryListener implements View.OnClickListener {

    final UserProtocolConfirmActivity activity;

    final FullscreenChromeClient client;

    UserProtocolRetryListener(final UserProtocolConfirmActivity activity, final FullscreenChromeClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        activity.loadProtocolPage(client.getConfig().getUrl());
    }

}
