/*
 * Forwards every touch on the view to HomeActivity's gesture detector. The event counts as
 * consumed only when the detector reports that it handled it.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    HomeTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gd.onTouchEvent(event);
    }
}
