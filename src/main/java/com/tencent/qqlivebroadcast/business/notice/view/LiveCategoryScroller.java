/*
 * A Scroller whose animations always last mDuration milliseconds, 1500 unless setDuration changes
 * it; any duration passed by a caller is ignored.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义的滚动器
 */
class LiveCategoryScroller extends Scroller {
    final LiveCategoryViewPager mPager;

    private int mDuration = 1500;

    public LiveCategoryScroller(LiveCategoryViewPager pager,Context context, Interpolator interpolator) {
        super(context, interpolator);
        mPager = pager;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped, so scroll speed depends only on mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Affects only scrolls started after the call.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }
}
