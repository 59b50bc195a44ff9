/*
 * Runs later on whatever thread it is posted to, and loads nothing if the page's web view is null
 * by then.
 */
package com.tencent.ads.view;

/**
 * Opens url in the landing page's web view.
 */
class AdPageViewMoreRunnable implements Runnable {
    final AdPage adPage;
    private final String url;

    AdPageViewMoreRunnable(AdPage adPage, String url) {
        this.adPage = adPage;
        this.url = url;
    }

    @Override
    public void run() {
        if (adPage.mWebView != null) {
            adPage.mWebView.loadUrl(url);
        }
    }
}
