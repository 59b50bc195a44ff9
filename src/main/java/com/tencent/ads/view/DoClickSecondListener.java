/*
 * Forwards clicks to AdView.doClick. It behaves the same as DoClickListener.
 */
package com.tencent.ads.view;

import android.view.View;

class DoClickSecondListener implements View.OnClickListener {

    final AdView adView;

    DoClickSecondListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(View v) {
        adView.doClick();
    }

}
