/*
 * Moves a PullToRefreshLinearLayout vertically from one position to another over about 200 ms on
 * an accelerate-decelerate curve. It calls layout.scrollToY and reposts itself on the given
 * handler every 100 ms. The first run only records the start time, and each later run derives the
 * position from elapsed time. Reposting ends once the position equals the target or after stop().
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollLinearLayoutRunnable implements Runnable {
    private boolean continueRunning;
    private int currentPos;
    private final Interpolator interpolator;
    private final int from;
    final PullToRefreshLinearLayout layout;
    private long startTime;
    private final Handler handler;
    private final int to;

    public SmoothScrollLinearLayoutRunnable(PullToRefreshLinearLayout refreshLinearLayout,
            Handler handler, int from, int to) {
        layout = refreshLinearLayout;
        continueRunning = true;
        // A start time of -1 means not started yet, so the first run only reads the clock and
        // moves nothing.
        startTime = -1L;
        // Because currentPos starts at -1, a target of -1 ends the task on its first run.
        currentPos = -1;
        this.handler = handler;
        this.to = to;
        this.from = from;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public final void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // temp is progress in thousandths: elapsed ms × 1000 / 200, clamped to 0..1000. For
            // example, 100 ms gives 500, and 260 ms caps at 1000.
            long temp = Math.max(
                    Math.min((System.currentTimeMillis() - startTime) * 1000L / 200L, 1000L), 0L);
            // With from 100 and to 0 at temp 500, the curve returns 0.5, delta rounds to 50 and
            // currentPos becomes 50. At temp 1000 the curve returns 1, so currentPos lands exactly
            // on to and reposting stops.
            int delta = Math.round((float) (from - to) * interpolator
                    .getInterpolation((float) temp / 1000F));
            currentPos = from - delta;
            layout.scrollToY(currentPos);
        }
        // With 100 ms gaps over a 200 ms span, the curve is sampled only a few times: roughly the
        // start, the midpoint and the end.
        if (continueRunning && to != currentPos) {
            handler.postDelayed(this, 100L);
            return;
        }
    }

    /**
     * Clears the flag, which blocks any later repost, and removes a post already queued on the
     * handler.
     */
    public final void stop() {
        continueRunning = false;
        handler.removeCallbacks(this);
    }
}
