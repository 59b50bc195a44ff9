/*
 * A WebView for ads. The constructor sets the viewport, media, mixed-content and geolocation
 * options. setJsWebChromeClient turns on JavaScript and storage and attaches a JS bridge to the
 * view, and injectJavaScript runs script on the current page from the UI thread.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsWebChromeClient;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

/**
 * @Description 广告内置的WebView
 */
public class AdWebView extends WebView{

    private final String TAG="AdJs.AdWebView";

    public AdWebView(Context context,boolean loadWithOverviewMode) {
        super(context);

        getSettings().setUseWideViewPort(true);
        if(loadWithOverviewMode){
            getSettings().setLoadWithOverviewMode(true);
        }

        // Android 4.2+ 版本用户禁止MediaPlay自动播放触发机制
        if(Build.VERSION.SDK_INT >= 17){
            // Lets media start without a user tap; this setting exists only from API 17.
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setGeolocationEnabled(true);

        if (Utils.isH5Supported()) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置JS的接口和回调
     */
    public void setJsWebChromeClient(AdJsBridge jsBridge, WebChromeClient webChromeClient) {
        try {
            getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            SLog.e(TAG, e.getMessage());
        }

        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < 19) {
            // The database path is set explicitly only below API 19.
            getSettings().setDatabasePath("/data/data/"+getContext().getPackageName()+"/databases/");
        }

        if (webChromeClient != null) {
            setWebChromeClient(webChromeClient);
        }

        if (jsBridge != null) { // 说明要支持JS交互
            // A client supplied by the caller takes precedence; the default AdJsWebChromeClient is
            // installed only when a bridge is given without one.
            if (webChromeClient == null) {
                webChromeClient = new AdJsWebChromeClient(jsBridge);
                setWebChromeClient(webChromeClient);
            }
            jsBridge.setWebView(this);
        }
    }

    /**
     * 注入JS脚本执行
     */
    public void injectJavaScript(final String javaScript) {
        // The javascript: prefix makes loadUrl run the script, so foo() becomes javascript:foo().
        final String js = "javascript:" + javaScript;

        Context context = getContext();
        // Without an Activity context there is no runOnUiThread, so the script is dropped without
        // logging.
        if (!(context instanceof Activity))
            return;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadUrl(js);
                    SLog.i(TAG, "injectScript:" + js);
                } catch (Throwable e) {
                    // Failures are logged at info level and swallowed.
                    SLog.i(TAG, "injectScript with error:" + e);
                }
            }
        });
    }
}
