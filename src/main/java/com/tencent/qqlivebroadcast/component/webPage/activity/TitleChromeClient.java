/*
 * Chrome client for BaseWebPageActivity that copies each title the page reports into the title
 * bar, replacing any title set from the intent.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

    final BaseWebPageActivity activity;

    TitleChromeClient(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.mTitleTextView.setText(title);
    }
}
