/*
 * Drives each layout with synthetic touch events at x=100: a down, a move past the touch slop, a
 * long pull and a release. It then checks that the refresh callback ran once, that a new down is
 * intercepted while refreshing, and that after resetAll it is not.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pull past the header starts a refresh that holds every touch, and ending the refresh hands
 * touches back to the children.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutsTest {
    private static MotionEvent event(int action, float y) {
        // Down time and event time are both 0; only the action and y change between events.
        return MotionEvent.obtain(0, 0, action, 100, y, 0);
    }

    private static float slop() {
        // A move of the slop plus 10 pixels goes beyond the slop, so it reads as a drag rather
        // than a tap.
        return ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();
    }

    @Test
    public void linearLayoutGivesTouchesBackAfterItsRefresh() {
        final int[] released = new int[1];
        PullToRefreshLinearLayout layout = new PullToRefreshLinearLayout(RuntimeEnvironment.getApplication(), null);
        layout.refreshListener = new PullReleaseListener() {
            @Override
            public void onHeaderRelease() {
                released[0]++;
            }

            @Override
            public void onFooterRelease() {
            }
        };
        int header = layout.headerLayout.getMeasuredHeight();
        // The pull distances below are based on the header's height, so a zero height would test a
        // pull of only 100 pixels.
        assertTrue(header > 0);
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));
        assertTrue(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + slop() + 10)));
        // The pull ends 2*header+100 pixels below the down point, for example 220 for a 60-pixel
        // header.
        layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + 2 * header + 100));
        layout.onTouchEvent(event(MotionEvent.ACTION_UP, 100 + 2 * header + 100));
        assertEquals(1, released[0]);
        // While the refresh runs, even a bare down is intercepted, so the children get no touches.
        assertTrue(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));

        layout.resetAll();
        assertFalse(layout.isHeaderRefreshing());
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));
    }

    @Test
    public void scrollViewGivesTouchesBackAfterItsRefresh() {
        final int[] refreshed = new int[1];
        PullToRefreshScrollView view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication(), null);
        view.listener = new PullEventListener() {
            @Override
            public void onRefresh() {
                refreshed[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        };
        int header = view.headerView.getMeasuredHeight();
        // The scroll view consumes the down and the drag in its own onTouchEvent, with no
        // interception step first.
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + slop() + 10)));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + 2 * header + 100));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 100 + 2 * header + 100));
        assertEquals(1, refreshed[0]);
        assertTrue(view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));

        view.resetAll();
        assertFalse(view.isHeaderLoading());
        assertFalse(view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100)));
    }
}
