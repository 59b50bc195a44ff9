package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A JS function handed to a Java API method through JsBridge. apply calls it back in the page:
 * the injected object's callback(index, arg) receives the result text.
 */
public class JsCallback {
    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;

    public JsCallback(WebView webView, String injectedName, int index) {
        this.webViewRef = new WeakReference<WebView>(webView);
        this.injectedName = injectedName;
        this.index = index;
    }

    public void apply(String result) throws JsCallbackException {
        WebView webView = webViewRef.get();
        if (webView == null) {
            throw new JsCallbackException("the WebView of the callback is gone");
        }
        webView.loadUrl(String.format("javascript:%s.callback(%d, %s);", injectedName, index,
                JSONObject.quote(result)));
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
