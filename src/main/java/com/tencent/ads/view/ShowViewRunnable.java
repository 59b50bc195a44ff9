package com.tencent.ads.view;

import android.view.View;

/**
 * Sets the AdView itself to VISIBLE when run. No null check is needed because the target is the
 * owner.
 */
class ShowViewRunnable implements Runnable {

    final AdView adView;

    ShowViewRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.setVisibility(View.VISIBLE);
    }

}
