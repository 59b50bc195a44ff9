/*
 * Forwards a tap on the landing page's close control to AdPage.closeLandingView and keeps no state
 * of its own.
 */
package com.tencent.ads.view;

import android.view.View;

class AdPageCloseClickListener implements View.OnClickListener {
    final AdPage adPage;

    AdPageCloseClickListener(AdPage adPage) {
        this.adPage = adPage;
    }

    @Override
    public void onClick(View v) {
        adPage.closeLandingView();
    }
}
