/*
 * Moves a PullToRefreshScrollView vertically from one position to another over about 200 ms on an
 * accelerate-decelerate curve. It calls view.scrollToY and reposts itself on the given handler
 * every 100 ms. The first run only records the start time, and later runs derive the position from
 * elapsed time. Reposting ends when the position reaches the target or after stop().
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollScrollViewRunnable implements Runnable {
	final PullToRefreshScrollView view;
    private boolean continueRunning;
    private int currentPos;
    private final Interpolator interpolator;
    private final int to;
    private final int from;
    private long startTime;
    private final Handler handler;

    public SmoothScrollScrollViewRunnable(PullToRefreshScrollView refreshScrollView,
            Handler handler, int from, int to) {
    	view = refreshScrollView;
        continueRunning = true;
        // -1 means not started: the first run only reads the clock.
        startTime = -1L;
        // Starting at -1 means a target of -1 is treated as already reached on the first run.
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
            // temp is elapsed ms × 1000 / 200, clamped to 0..1000, so 150 ms gives 750.
            long temp = Math.max(
                    Math.min((System.currentTimeMillis() - startTime) * 1000L / 200L, 1000L), 0L);
            // Example: from 0 to 300 at temp 500, the curve returns 0.5, delta = round(-300 × 0.5)
            // = -150, and currentPos = 150. At temp 1000 the curve returns 1, so currentPos equals
            // to exactly.
            int delta = Math.round((float) (from - to) * interpolator
                    .getInterpolation((float) temp / 1000F));
            this.currentPos = from - delta;
            view.scrollToY(currentPos);
        }
        // Each step waits 100 ms, so over 200 ms the view moves only a few times before landing on
        // to.
        if (continueRunning && to != currentPos) {
            handler.postDelayed(this, 100L);
            return;
        }
    }

    /**
     * Blocks reposting and removes any post of this runnable still queued on the handler.
     */
    public final void stop() {
        continueRunning = false;
        handler.removeCallbacks(this);
    }
}
