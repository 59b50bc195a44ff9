/*
 * A NestedScrollView that leaves mostly horizontal drags to its children. onInterceptTouchEvent
 * adds up the absolute x and y travel since the last ACTION_DOWN; once the horizontal total is
 * larger it declines to intercept, otherwise it defers to NestedScrollView and also intercepts any
 * event that carries two pointers.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ActorNestedScrollView extends NestedScrollView {
    private int edgeSlop;

    /**
     * Reads the density-scaled edge slop from ViewConfiguration; both constructors call this.
     */
    private void initEdgeSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    public ActorNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    public ActorNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEdgeSlop(context);
    }

    private float totalDy, totalDx, lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float currentX = e.getX();
        float currentY = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Absolute steps are summed, so back-and-forth motion still counts: moves of (3,1)
                // then (-3,1) give totalDx 6 and totalDy 2, so the child keeps the gesture.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e) || (e.getPointerCount() == 2);
    }

}
