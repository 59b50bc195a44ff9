/*
 * Chrome client that exposes the JS API under the name it is given and turns page alert() calls
 * into long toasts instead of dialogs.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.jsapi.api.JsApiMarker;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.InjectedChromeClient;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class GiftWebChromeClient extends InjectedChromeClient
{

    final GiftAnimatorPresenter presenter;

    public GiftWebChromeClient(final GiftAnimatorPresenter presenter, Context context, String name, JsApiMarker jsApiInterface) {
        super(context, name, jsApiInterface);
        this.presenter = presenter;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // The toast uses the application context, so it does not depend on the WebView's activity.
        ToastUtils.showLong(BroadcastApplication.getAppContext(),message);
        // Cancelling completes the page's alert call, and returning true tells the WebView no
        // dialog is needed.
        result.cancel();
        return true;
    }
}
