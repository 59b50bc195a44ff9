/*
 * Extends the JS bridge's chrome client. Each override calls super first, so the bridge still sees
 * progress and title, and then updates the AdPage fields it shares with the page's other
 * listeners. The two file-chooser paths store their callbacks in different AdPage fields and use
 * different request codes, so the activity result can be sent back to the matching callback.
 */
package com.tencent.ads.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsWebChromeClient;

/**
 * The landing page's chrome client: progress and title go to the title bar, and a file input
 * opens a picker whose result the landing activity hands back through the page's callbacks.
 */
class AdWebChromeClient extends AdJsWebChromeClient {
    final AdPage adPage;

    AdWebChromeClient(AdPage adPage, AdJsBridge adJsBridge) {
        super(adJsBridge);
        this.adPage = adPage;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        adPage.updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is kept in mLastTitle as well as shown, so AdPage can use it again later.
        adPage.mLastTitle = title;
        adPage.titleView.setText(title);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        adPage.mUploadMessage = uploadMsg;
        adPage.getActivity().startActivityForResult(pickIntent(acceptType), AdPage.FILECHOOSER_RESULTCODE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        adPage.mUploadCallbackAboveL = filePathCallback;
        // Only the first accepted MIME type is used; null params or an empty type list fall back
        // to any type.
        String[] types = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
        adPage.getActivity().startActivityForResult(pickIntent(types != null && types.length > 0 ? types[0] : null),
                AdPage.FILECHOOSER_RESULTCODE_FOR_L);
        // Returning true tells the web view the chooser is handled, so the stored callback must be
        // answered later.
        return true;
    }

    private static Intent pickIntent(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
        return Intent.createChooser(intent, null);
    }
}
