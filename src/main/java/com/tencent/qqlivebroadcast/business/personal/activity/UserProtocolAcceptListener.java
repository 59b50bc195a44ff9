/*
 * Click handler on the user protocol screen that loads the protocol page again, using the URL held
 * in the web chrome client's config.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.component.jsapi.webview.FullscreenChromeClient;

final class UserProtocolAcceptListener implements View.OnClickListener {

    final UserProtocolActivity activity;

    final FullscreenChromeClient client;

    UserProtocolAcceptListener(final UserProtocolActivity activity, final FullscreenChromeClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        /* 加载用户协议 */
        activity.loadUserProtocol(client.getConfig().getUrl());
    }

}
