/*
 * Smooth scroller for SnappingLinearLayoutManager that takes the scroll direction from the layout
 * manager, stops with the target at the top of the list, and caps the time of long scrolls.
 */
package com.tencent.qqlivebroadcast.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

class SnapSmoothScroller extends LinearSmoothScroller {
    final SnappingLinearLayoutManager layoutManager;

    public SnapSmoothScroller(SnappingLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        return this.layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    protected int getVerticalSnapPreference() {
        // Aligns the target view with the top of the list.
        return SNAP_TO_START;
    }

    /**
     * Distances over 3000 px are timed as 3000 px, so a longer jump runs faster instead of taking
     * longer.
     */
    protected int calculateTimeForScrolling(int dx) {
        if (dx > 3000) {
            dx = 3000;
        }
        return super.calculateTimeForScrolling(dx);
    }
}
