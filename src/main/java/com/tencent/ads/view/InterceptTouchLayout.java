/*
 * A FrameLayout that intercepts every touch. Its children never receive touch events; the layout
 * handles them itself.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class InterceptTouchLayout extends FrameLayout {
    
    final AdView adView;

    InterceptTouchLayout(AdView adView, Context context) {
        super(context);
        this.adView = adView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
    
}
