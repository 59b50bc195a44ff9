/*
 * On click, turns corner ads off through the shared AdPlayController instance, then closes the
 * corner ad currently shown.
 */
package com.tencent.ads.view;

import android.view.View;

import com.tencent.ads.service.AdPlayController;

class CloseCornerListener implements View.OnClickListener {

    final AdView adView;

    CloseCornerListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(View v) {
        AdPlayController.getInstance().setCornerAdAllowed(false);
        adView.doCloseCornerAd();
    }
    
}
