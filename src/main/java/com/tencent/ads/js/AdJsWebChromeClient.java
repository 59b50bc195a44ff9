/*
 * Routes JavaScript prompt() calls from a WebView to an AdJsBridge, whose
 * invokeJavascriptInterface result goes back to the page as the prompt's value.
 */
package com.tencent.ads.js;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.ads.utility.SLog;

public class AdJsWebChromeClient extends WebChromeClient {

	private final String TAG = "AdJs.AdJsWebChromeClient";

	private AdJsBridge adJsBridge;

	public AdJsWebChromeClient(AdJsBridge adJsBridge) {
		super();
		this.adJsBridge = adJsBridge;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {

		SLog.i(TAG, "request:" + message);
		
		// Returning true after confirm marks the prompt handled, so no dialog shows; without a
		// bridge the default behavior applies.
		if (adJsBridge != null) {
			String response = adJsBridge.invokeJavascriptInterface(message);
			SLog.i(TAG, "response:" + response);
            result.confirm(response);
            return true;
        }
		
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
