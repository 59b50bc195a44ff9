/*
 * When the downloader requests an H5 page, opens that URL as a landing page through AdView,
 * passing true as the second argument.
 */
package com.tencent.ads.view;

import com.tencent.ads.service.AdDownloader.AdDownloadListener;

class H5PageDownloadListener implements AdDownloadListener {

    final AdView adView;

    H5PageDownloadListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onShowH5Page(String url) {
        adView.openLandingPage(url, true);
    }

}
