/*
 * Opens newUrl as a landing page with false as the second argument. It does so only while AdView
 * holds a response whose item array Utils.isEmpty reports as non-empty.
 */
package com.tencent.ads.view;

import com.tencent.ads.utility.Utils;

class OpenLandingPageRunnable implements Runnable {

    final AdView adView;
    private final String newUrl;

    OpenLandingPageRunnable(AdView adView, String newUrl) {
        this.adView = adView;
        this.newUrl = newUrl;
    }

    @Override
    public void run() {
        if (adView.mAdResponse != null && !Utils.isEmpty(adView.mAdResponse.getAdItemArray())) {
            adView.openLandingPage(newUrl, false);
        }
    }

}
