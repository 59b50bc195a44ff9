/*
 * A ViewPager that takes over page turning when the finger lifts and swaps in its own scroller so
 * that page animations use scrollDuration. A horizontal drag longer than snapRatio of the view
 * width moves exactly one page toward the drag. Anything else falls through to the stock ViewPager
 * handling. While scrollEnabled is false, neither touch handler runs. downX/downY are written by
 * both onInterceptTouchEvent and onTouchEvent, because a child may consume ACTION_DOWN, in which
 * case only the intercept pass sees it.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;

import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.reflect.Field;

public class BaseViewPager extends ViewPager {
    private final String TAG = "BaseViewPager";
    private int scrollDuration = 250;
    private boolean scrollEnabled = true;

    /**
     * Never read in the shown code.
     */
    private float flingVelocity = 600;
    /**
     * Fraction of the view width a drag must exceed to turn the page; setSnapRatio replaces it.
     */
    private float snapRatio = 0.3f;

    private VelocityTracker velocityTracker;

    private int downX;
    private int downY;

    /**
     * Installed into the superclass so that the duration set here governs setCurrentItem
     * animations.
     */
    private DurationScroller scroller;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The private mScroller field of ViewPager is replaced through reflection. If the lookup
        // or assignment throws, the stack trace is printed and construction still completes.
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            scroller = new DurationScroller(getContext(), new AccelerateInterpolator());
            f.set(this, scroller);
            scroller.setDuration(scrollDuration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setSnapRatio(float snapRatio) {
        this.snapRatio = snapRatio;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets children keep every event, so no drag starts.
        if (!scrollEnabled)
            return false;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            // A new touch stops any page animation still running so the drag starts from the
            // current position.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled)
            return false; // check if the view scroll is enable
        int setted;
        int count = 0;
        int x = 0,y = 0,snapDistanceX,snapDistanceY;
        int action = event.getAction();
        final int oldIndex = getCurrentItem();
        // One tracker is kept across the gesture and released on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int currentIndex = oldIndex;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) event.getX();
            downY = (int) event.getY();
            setted = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            setted = 0;
            break;
        case MotionEvent.ACTION_UP:
            if(null != getAdapter()){
                count = getAdapter().getCount();
            }
            float velocityX = velocityTracker.getXVelocity();
            float velocityY = velocityTracker.getYVelocity();
            x = (int) event.getX();
            y = (int) event.getY();
            // Signed displacement since the last recorded down point; positive X means the finger
            // moved right.
            snapDistanceX = x - downX;
            snapDistanceY = y - downY;
            Logger.logInfo(TAG, "snapDistanceX" + snapDistanceX
                    + "snapDistanceY" + snapDistanceY);

            // A mostly vertical gesture never turns the page here.
            if (Math.abs(snapDistanceX) < Math.abs(snapDistanceY)) {
                setted = 0;
                break;
            }

            // Example: width 1080 and ratio 0.3 give a 324 px threshold. A -400 px drag on item 2
            // of 5 pages makes count 4 via --count; since 2 < 4, the pager moves to item 3. With
            // no adapter, count becomes -1, so only backward moves are possible.
            if (Math.abs(snapDistanceX) > getWidth() * snapRatio) {
                // scroll to left
                if (currentIndex > 0 && snapDistanceX > 0) {
                    setCurrentItem(--currentIndex, true);
                    setted = 1;
                } else if (snapDistanceX < 0 && currentIndex < --count) {
                    setCurrentItem(++currentIndex, true);
                    setted = 1;
                } else
                    setted = 0;
            } else
                setted = 0;

            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            setted = 0;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        default:
            setted = 0;
        }
        // When this method already turned the page, super.onTouchEvent is skipped for that UP
        // event, because || short-circuits.
        if (setted == 1 || super.onTouchEvent(event))
            return true;

        return false;
    }
}
