/*
 * Logs the effect page's load progress and URL routing. On a load error it asks the presenter for
 * a forced reload, which counts against the presenter's limit of five, so repeated errors stop
 * reloading until that count is reset. URL loading keeps the default behaviour and is only logged.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqlivebroadcast.log.Logger;

class GiftWebViewClient extends WebViewClient
{

    final GiftAnimatorPresenter presenter;

    GiftWebViewClient(final GiftAnimatorPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        Logger.logInfo("GiftAnimatorPresenter","onPageFinished url:"+url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.logInfo("GiftAnimatorPresenter","onPageStarted url:"+url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Forced, so each error uses up one reload from the presenter's budget; once it is spent,
        // errors are only logged.
        presenter.reloadWebView(true);
        Logger.logInfo("GiftAnimatorPresenter","onReceivedError url:"+ failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logInfo("GiftAnimatorPresenter","shouldOverrideUrlLoading url:"+url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
