/*
 * Forwards clicks to AdView.doClick. It behaves the same as DoClickSecondListener.
 */
package com.tencent.ads.view;

import android.view.View;

class DoClickListener implements View.OnClickListener {

    final AdView adView;

    DoClickListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(View v) {
        adView.doClick();
    }
    
}
