/*
 * Shared base for JS API objects bound to a WebView. It records the event names a page registers
 * for, pushes H5Message events into the page and runs scripts. It also formats replies to page
 * callbacks. Most replies go through sendResult, which builds a JSON envelope with errCode, errMsg
 * and result. A JsCallbackException from a callback is printed, not rethrown.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.component.jsapi.api.JsCallback.JsCallbackException;

import java.util.HashSet;

import org.json.JSONObject;

public class BaseJSApi implements JsApiMarker {

    protected WebView webView;

    /**
     * Event names the page has asked for; a repeated registration collapses into one entry.
     */
    private HashSet<String> eventNames = new HashSet<String>();

    public BaseJSApi(WebView webView) {
        this.webView = webView;
    }

    /**
     * A missing or empty eventName is ignored, but the callback still gets a success reply.
     */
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
                // This is the same envelope that callbackSuccessToH5 produces.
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

    /**
     * The message is serialized with H5Message.toString and sent through WebUtils. A null message
     * or WebView is dropped silently.
     */
    public void publishMessageToH5(H5Message message) {
        if (message == null) {
            return;
        }
        if (webView != null) {
            WebUtils.sendMessageToJs(webView, message.toString());
        }
    }

    /**
     * An empty script or a null WebView is skipped without error.
     */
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

    protected final void callJSFunction(String function) {
        runScript(function);
    }

    /** Hands the callback the text as it is. */
    protected static void callbackToH5(JsCallback callback, String result) {
        if (callback != null) {
            try {
                callback.apply(result);
            } catch (JsCallbackException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The int is sent as bare decimal text without the envelope, so 5 becomes "5".
     */
    protected static void callbackToH5(JsCallback callback, int result) {
        callbackToH5(callback, String.valueOf(result));
    }

    protected static void callbackToH5(JsCallback callback, int errCode, String errMsg, String data) {
        sendResult(callback, errCode, errMsg, data);
    }

    protected static void callbackSuccessToH5(JsCallback callback) {
        sendResult(callback, 0, "", "{}");
    }

    /**
     * Parameter and app errors both use errCode 1 and differ only in errMsg.
     */
    protected static void callbackParamError(JsCallback callback) {
        sendResult(callback, 1, "param error", "{}");
    }

    protected static void callbackAppErro(JsCallback callback) {
        sendResult(callback, 1, "app error", "{}");
    }

    protected static void sendResult(JsCallback callback, int errCode,
            String errMsg, String data) {
        if (callback != null) {
            try {
                // errMsg is placed between quotes as it is, and data is inserted verbatim, so data
                // must already be JSON text. For example, (1, "param error", "{}") gives
                // {"errCode":1, "errMsg":"param error", "result":{}}.
                String result = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}",
                        errCode, errMsg, data);
                callback.apply(result);
            } catch (JsCallbackException e) {
                e.printStackTrace();
            }
        }
    }
}
