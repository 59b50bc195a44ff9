/*
 * Hosts a carrier web page in a WebView with a JS bridge that includes a UnicomInterface, and
 * tells the page about network changes. When the APN connects or changes to anything but WIFI,
 * applyLiveTheme asks the UnicomInterface to call the page's registered callback. That call comes
 * back through evaluateJavascript.
 */
package com.tencent.qqlivebroadcast.component.carrier.activity;

import android.os.Build;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.carrier.webbridge.JavascriptCallback;
import com.tencent.qqlivebroadcast.component.carrier.webbridge.UnicomInterface;
import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi;
import com.tencent.qqlivebroadcast.component.jsapi.api.WebUtils;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.FullScreenChromeClient;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.PageEventWebViewClient;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnListener;

public class CarrierWebActivity extends BaseJsApiWebActivity implements JavascriptCallback, ApnListener {
    private static final String TAG = "CarrierWebActivity";

    private UnicomInterface unicomInterface;

    /**
     * jsApiInterface must exist before the chrome client, which is built around it. The
     * UnicomInterface gets this activity as its JavascriptCallback before it is registered on the
     * API.
     */
    @Override
    protected void initJsBridge() {
        jsApiInterface = new InteractJSApi(this, mHandler, mWebViewUserApply);
        jsApiInterface.setOnWebInterfaceListener(this);
        unicomInterface = new UnicomInterface(this);
        unicomInterface.setListener(this);

        jsApiInterface.registerUnicomInterface(unicomInterface);

        FullScreenChromeClient chromeClient = new FullScreenChromeClient(this, "TenvideoJSBridge", jsApiInterface, mHandler, null);
        chromeClient.setVideoView(mWebViewUserApply);
        mJsApiUrl = chromeClient.getJsCallJava().getPreloadInterfaceJS();
        mWebViewUserApply.setWebChromeClient(chromeClient);

        PageEventWebViewClient webViewClient = new PageEventWebViewClient(mHandler, false,true);
    	mWebViewUserApply.setWebViewClient(webViewClient);
        mWebViewUserApply.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebViewUserApply.getSettings().setAllowFileAccess(true);
        
        // Remote WebView debugging exists only from API 19, so it is enabled only on debug builds
        // at that level or above.
        if (AppUtils.isDebug(BroadcastApplication.mContext) && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        
        WebUtils.setAppUserAgent(mWebViewUserApply);
    }

    @Override
    public void evaluateJavascript(String cmd) {
        // Callers pass a javascript: URL, so loading it runs the script in the current page.
        mWebViewUserApply.loadUrl(cmd);
    }
    
    /**
     * Network events can arrive before initJsBridge has created unicomInterface, and they are then
     * ignored.
     */
    public void applyLiveTheme() {
    	// 将状态传至网页
    	if (unicomInterface != null) {
    		unicomInterface.notifyNetworkChanged();
    	}
    }
    
	@Override
	public void onConnected2(APN apn) {
		reloadIfNotWifi(apn);
	}

	/**
	 * A disconnection sends nothing to the page.
	 */
	@Override
	public void onDisconnected2(APN apn) {
	}

	@Override
	public void onChanged(APN oldApn, APN newApn) {
		reloadIfNotWifi(newApn);
	}

	/**
	 * A null APN or WIFI leaves the page untouched, and any other network notifies it.
	 */
	private void reloadIfNotWifi(APN apn) {
		if (apn == null || apn == APN.WIFI) {
			return;
		}
		
		applyLiveTheme();
	}
    
}
