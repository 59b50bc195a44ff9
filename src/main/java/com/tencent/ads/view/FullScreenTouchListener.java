/*
 * Swaps the full-screen button image to its pressed drawable on touch down, and back to its normal
 * drawable on touch up.
 */
package com.tencent.ads.view;

import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener {

    final AdView adView;

    FullScreenTouchListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && adView.fullScreenView != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                adView.fullScreenView.setImageDrawable(adView.getFullScreenDrawable(false));
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                adView.fullScreenView.setImageDrawable(adView.getFullScreenDrawable(true));
            }
        }
        // Returning false leaves the touch unconsumed, so the view's click handling still receives
        // it.
        return false;
    }

}
