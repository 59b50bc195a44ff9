package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.component.jsapi.api.JsCallback.JsCallbackException;

import java.util.HashSet;

import org.json.JSONObject;

public class BaseJSApi implements JsApiMarker {

    protected WebView webView;

    private HashSet<String> eventNames = new HashSet<String>();

    public BaseJSApi(WebView webView) {
        this.webView = webView;
    }

    @JsApiMethod
    public void registListener(JSONObject message, JsCallback callback) {
        if (message != null && message.has("eventName")) {
            String eventName = message.optString("eventName");
            if (!TextUtils.isEmpty(eventName)) {
                eventNames.add(eventName);
            }
        }

        if (callback != null) {
            try {
                String result = "{\"errCode\":0, \"errMsg\":\"\", \"result\":{}}";
                callback.apply(result);
            } catch (JsCallbackException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isExistListener(String eventName) {
        return eventNames.contains(eventName);
    }

    public void publishMessageToH5(H5Message message) {
        if (message == null) {
            return;
        }
        if (webView != null) {
            WebUtils.sendMessageToJs(webView, message.toString());
        }
    }

    protected final void runScript(String script) {
        if (!TextUtils.isEmpty(script) && webView != null) {
            WebUtils.callJsFunction(webView, script);
        }
    }

    protected final void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    protected static void sendResult(JsCallback callback, int errCode,
            String errMsg, String data) {
        if (callback != null) {
            try {
                String result = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}",
                        errCode, errMsg, data);
                callback.apply(result);
            } catch (JsCallbackException e) {
                e.printStackTrace();
            }
        }
    }
}
