/*
 * ViewPager whose user swiping can be turned off; with the flag false it ignores touches, so pages
 * change only through setCurrentItem.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InteractionPanelViewPager extends ViewPager {
    /**
     * Nothing shown here sets this, so it stays false and the two touch overrides below never pass
     * touches to ViewPager.
     */
    private boolean swipeEnabled = false;

    public InteractionPanelViewPager(Context context) {
        super(context);
    }

    public InteractionPanelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unhandled, so it goes back to the parent instead of
        // dragging the pages.
        if(swipeEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets child views inside a page get their own touches and clicks.
        if(swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }
}
