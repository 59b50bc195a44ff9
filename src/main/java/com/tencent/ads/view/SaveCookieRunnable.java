package com.tencent.ads.view;

import com.tencent.ads.service.AdCookie;

/**
 * Saves cookies through the shared AdCookie instance. The AdView field is stored but not read.
 */
class SaveCookieRunnable implements Runnable {

    final AdView adView;

    SaveCookieRunnable(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void run() {
        AdCookie.getInstance().saveCookie();
    }

}
