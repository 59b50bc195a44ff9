/*
 * Keeps this view's scroll position matching its tabLayout's whenever the view tree reports a
 * scroll.
 */
package com.tencent.qqlivebroadcast.view;

import android.view.ViewTreeObserver;

class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    final HorizonIndicatorView scrollView;

    ScrollSyncListener(HorizonIndicatorView horizontalScrollView) {
        scrollView = horizontalScrollView;
    }

    @Override
    public void onScrollChanged() {
        int x0 = scrollView.tabLayout.getScrollX();
        int x1 = scrollView.getScrollX();
        // Only an x mismatch triggers the copy. The scrollTo fires this listener again, but then x
        // matches, so it stops.
        if (x0 != x1) {
            scrollView.scrollTo(scrollView.tabLayout.getScrollX(), scrollView.tabLayout.getScrollY());
        }
    }
}
