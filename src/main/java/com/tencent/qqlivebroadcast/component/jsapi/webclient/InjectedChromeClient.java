package com.tencent.qqlivebroadcast.component.jsapi.webclient;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.component.jsapi.api.JsApiMarker;
import com.tencent.qqlivebroadcast.component.jsapi.api.JsBridge;

/**
 * Puts the JS bridge into every page it shows and answers the page's bridge calls: the page calls
 * prompt() with the call data and gets the Java method's result back as the prompt's value.
 */
public class InjectedChromeClient extends WebChromeClient {
    private final JsBridge jsBridge;
    private boolean injected;

    public InjectedChromeClient(Context context, String injectedName, JsApiMarker jsApi) {
        this.jsBridge = new JsBridge(context, injectedName, jsApi);
    }

    public JsBridge getJsCallJava() {
        return jsBridge;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A new page starts again at low progress; the bridge goes in once it can run scripts.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            String script = jsBridge.getPreloadInterfaceJS();
            if (!TextUtils.isEmpty(script)) {
                view.loadUrl(script);
            }
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        result.confirm(jsBridge.callJava(view, message));
        return true;
    }
}
