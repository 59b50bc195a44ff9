/*
 * On click, fetches the preload interface script from the chrome client's JS-to-Java bridge and
 * passes it to the protocol activity's loadUserProtocol.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.component.jsapi.webclient.FullScreenChromeClient;

class PreloadJsClickListener implements View.OnClickListener {
    final UserProtocolConfirmActivity protocolActivity;
    final FullScreenChromeClient jsApiComponent;

    PreloadJsClickListener(UserProtocolConfirmActivity userProtocolConfirmActivity, FullScreenChromeClient fullScreenChromeClient) {
        this.protocolActivity = userProtocolConfirmActivity;
        this.jsApiComponent = fullScreenChromeClient;
    }

    @Override
    public void onClick(View v) {
        // The script is fetched on each click rather than at construction, so the bridge's state
        // at click time is used.
        this.protocolActivity.loadUserProtocol(this.jsApiComponent.getJsCallJava().getPreloadInterfaceJS());
    }
}
