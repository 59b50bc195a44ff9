package com.tencent.ads.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the landing page from reaching the player below it.
 */
class AdPageTouchListener implements View.OnTouchListener {
    final AdPage adPage;

    AdPageTouchListener(AdPage adPage) {
        this.adPage = adPage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
