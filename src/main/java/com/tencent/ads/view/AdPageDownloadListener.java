/*
 * Turns a web view download into an ACTION_VIEW intent for its URL, so whatever app handles the
 * link takes the download over; the user agent, content disposition, MIME type and length are
 * ignored.
 */
package com.tencent.ads.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.tencent.ads.utility.Utils;

/**
 * A download link on the landing page is handed to the browser.
 */
class AdPageDownloadListener implements DownloadListener {
    final AdPage adPage;

    AdPageDownloadListener(AdPage adPage) {
        this.adPage = adPage;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            adPage.mContext.startActivity(intent);
        } catch (Exception e) {
            // If no app can open the URL, startActivity throws, and a short toast is shown instead
            // of a crash.
            Utils.shortToast("您还没安装浏览器");
        }
    }
}
