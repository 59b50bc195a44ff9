/*
 * Reports every touch as handled, so the view it is attached to consumes all touches and none
 * reach other listeners.
 */
package com.tencent.ads.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final AdView adView;

    ConsumeTouchListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
