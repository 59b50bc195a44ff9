package com.tencent.qqlivebroadcast.component.jsapi.webclient;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.common.util.NetworkUtil;

/**
 * Tells the page's handler of page events: a page starting (message 20, its url), a link the app
 * opens itself (message 70, its url; every link when openAllLinks is set, else non-http ones) and,
 * when reportTitle is set, the title of a finished page (message 80).
 */
public class PageEventWebViewClient extends WebViewClient {
    private final Handler handler;
    private final boolean openAllLinks;
    private final boolean reportTitle;

    public PageEventWebViewClient(Handler handler, boolean openAllLinks, boolean reportTitle) {
        this.handler = handler;
        this.openAllLinks = openAllLinks;
        this.reportTitle = reportTitle;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (openAllLinks || !NetworkUtil.isHttpUrl(url)) {
            handler.obtainMessage(70, url).sendToTarget();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        handler.obtainMessage(20, url).sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (reportTitle) {
            handler.obtainMessage(80, view.getTitle()).sendToTarget();
        }
    }
}
