package com.tencent.ads.view;

import android.view.View;

/**
 * Goes back a page in the web view, leaving an error page shown for a blocked page.
 */
class AdPageBackClickListener implements View.OnClickListener {
    final AdPage adPage;

    AdPageBackClickListener(AdPage adPage) {
        this.adPage = adPage;
    }

    @Override
    public void onClick(View v) {
        if (adPage.mWebView == null || !adPage.mWebView.canGoBack()) {
            return;
        }
        if (adPage.mLnrError != null) {
            adPage.mLnrError.setVisibility(View.GONE);
        }
        adPage.mWebView.setVisibility(View.VISIBLE);
        adPage.mWebView.goBack();
    }
}
