/*
 * Click handler that shows the carrier free text through CarrierToast.showFreeText on every click,
 * keeping a reference to the layout that created it.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.component.net.carrier.CarrierToast;

class CarrierClickListener implements View.OnClickListener{

    final LivingLayout layout;

    CarrierClickListener(LivingLayout livingLayout) {
       layout = livingLayout;
    }

    @Override
    public void onClick(View view) {
        CarrierToast.showFreeText();
    }
}
