/*
 * A ViewPager whose swipe paging stays off until setScrollEnabled(true); until then both touch
 * handlers return false without passing the event to ViewPager. setScrollDuration uses reflection
 * to replace ViewPager's private mScroller with a LiveCategoryScroller that has an accelerating
 * interpolator.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

public class LiveCategoryViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public LiveCategoryViewPager(Context context) {
        super(context);
    }

    public LiveCategoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !scrollEnabled ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !scrollEnabled ? false : super.onTouchEvent(event);
    }

    public void setScrollDuration(int duration)
    {
        try {
            // Any failure, such as the field being missing from ViewPager, is printed and the old
            // scroller is kept.
            LiveCategoryScroller scroller = new LiveCategoryScroller(this, this.getContext(), new AccelerateInterpolator());
            scroller.setDuration(duration);
            Field mScroller=ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this,scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
