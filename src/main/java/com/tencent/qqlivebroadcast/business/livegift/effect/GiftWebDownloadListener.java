/*
 * Download listener that ignores every download the effect page starts, so none begins.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.webkit.DownloadListener;

class GiftWebDownloadListener implements DownloadListener {

    final GiftAnimatorPresenter presenter;

    GiftWebDownloadListener(GiftAnimatorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
