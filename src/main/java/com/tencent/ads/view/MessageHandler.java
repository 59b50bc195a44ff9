package com.tencent.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The landing page's main-thread messages: a reload hides the error page and loads the page
 * again.
 */
class MessageHandler extends Handler {
    final AdPage adPage;

    MessageHandler(AdPage adPage) {
        super(Looper.getMainLooper());
        this.adPage = adPage;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AdPage.MESSAGE_RELOAD_PAGE && adPage.mWebView != null) {
            if (adPage.mLnrError != null) {
                adPage.mLnrError.setVisibility(View.GONE);
            }
            adPage.mWebView.setVisibility(View.VISIBLE);
            adPage.mWebView.reload();
        }
    }
}
