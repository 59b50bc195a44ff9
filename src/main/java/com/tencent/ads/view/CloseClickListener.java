/*
 * Closes the owning AdView when the attached view is clicked.
 */
package com.tencent.ads.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final AdView adView;

    CloseClickListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onClick(View v) {
        adView.close();
    }

}
