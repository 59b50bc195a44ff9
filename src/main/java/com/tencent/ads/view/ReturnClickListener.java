package com.tencent.ads.view;

import android.view.View;

/**
 * On click, tells mAdListener that return was clicked. With no listener set, the click has no
 * effect.
 */
class ReturnClickListener implements View.OnClickListener {

    final AdView adView;

    ReturnClickListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(View v) {
        if (adView.mAdListener != null) {
            adView.mAdListener.onReturnClicked();
        }
    }
    
}
