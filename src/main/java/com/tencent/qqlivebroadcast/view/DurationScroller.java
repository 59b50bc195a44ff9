/*
 * A Scroller whose scrolls all run for one stored duration instead of the caller's. Call
 * setDuration before starting a scroll, since the field starts at zero.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    // The requested duration is ignored in favour of the configured one.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form is redirected too, so no scroll uses the Scroller's own default
        // length.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int time){
        duration = time;
    }
}
