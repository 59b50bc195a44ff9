/*
 * Counts onLoadComplete calls in a subclass and queues the deferred check twice while deferral is
 * on. It then turns deferral off, runs the main looper, and expects exactly one call.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A deferred scroll check replaces the one an earlier call left queued, so one check runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {
    @Test
    public void aNewDeferredCheckCancelsTheQueuedOne() {
        final int[] checks = new int[1];
        PullToRefreshRecyclerView view = new PullToRefreshRecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public void onLoadComplete() {
                checks[0]++;
            }
        };
        // Runs whatever construction posted to the main looper before the deferred checks are
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        view.setDeferredScroll(true);
        view.performDeferredScroll();
        view.performDeferredScroll();
        view.setDeferredScroll(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Two checks were queued, and the second replaced the first.
        assertEquals(1, checks[0]);
    }
}
