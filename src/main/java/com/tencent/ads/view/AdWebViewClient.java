/*
 * Each override calls super first so the JS bridge client sees the event, then updates shared
 * AdPage state: isLoadFinished is false from page start until page finish. After a page finishes,
 * the back button follows the web view's history. URL loads are routed in this order: a mind-click
 * link is pinged first, an http link stays in the web view, and any other link goes to the native
 * URL handler or to any app that accepts an ACTION_VIEW intent.
 */
package com.tencent.ads.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.utility.Utils;

/**
 * The landing page's web view client: tracks loading, shows the error page when a page fails,
 * sends the mind ping of a mind-click link, and hands app links to the app or the system.
 */
class AdWebViewClient extends com.tencent.ads.js.AdJsWebViewClient {
    final AdPage adPage;

    AdWebViewClient(AdPage adPage, AdJsBridge adJsBridge) {
        super(adJsBridge);
        this.adPage = adPage;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        adPage.isLoadFinished = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        adPage.isLoadFinished = true;
        // Forces the progress bar to 100 even if the chrome client's last report was lower.
        adPage.updateProgress(100);
        if (adPage.mAdQuality != null) {
            adPage.mAdQuality.endLoadLp();
        }
        adPage.mImgBtnPrevious.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        // The right button is set only while it is not yet visible, with share enabled when
        // shareInfo exists.
        if (adPage.mImgBtnRight.getVisibility() != View.VISIBLE) {
            adPage.updateRightImgButton(adPage.shareInfo != null, adPage.mImgBtnRight, true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        adPage.mErrorType = AdPage.ERROR_NETWORK;
        adPage.showErrorPage();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (adPage.isMindClick(url)) {
            adPage.doMindPing();
        }
        if (Utils.isHttpUrl(url)) {
            // False lets the web view load the http link itself.
            return false;
        }
        String nativeUrl = adPage.makeNativeUrl(url);
        if (nativeUrl != null) {
            return adPage.handleIntentUri(nativeUrl);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adPage.mContext.startActivity(intent);
        } catch (Exception e) {
            // No app takes the link; the page stays.
        }
        // True stops the web view from loading a non-http link, whether or not an app opened it.
        return true;
    }
}
