/*
 * Animates a PullToRefreshBase's scroll offset from one value to another over about 200 ms with an
 * accelerate-decelerate curve. It reposts itself on the view's animation frames through
 * ViewCompat.postOnAnimation. The axis depends on the view's orientation, and every offset is
 * clamped to half the view's size. The first run only records the start time, and later runs move
 * the view.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable2 implements Runnable {
    private boolean continueRunning;
    private int currentScroll;
    private final Interpolator interpolator;
    private final int from;
    private ScrollStateHost listener;
    final PullToRefreshBase pullView;
    private long startTime;
    private final Handler handler;
    private final int to;

    /**
     * The handler argument is stored, but reposting goes through the view's animation frames.
     */
    public SmoothScrollRunnable2(PullToRefreshBase base, Handler handler, int from, int to) {
        this.pullView = base;
        continueRunning = true;
        startTime = -1L;
        currentScroll = -1;
        this.handler = handler;
        this.to = to;
        this.from = from;
        interpolator = new AccelerateDecelerateInterpolator();
        listener = null;
    }

    @Override
    public final void run() {
        // A start time of -1 marks the first run, which only records the clock.
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // Progress in thousandths: elapsed ms scaled by 1000/200 and clamped to 0..1000, so 50
            // ms gives 250.
            long temp = Math.max(
                    Math.min((System.currentTimeMillis() - startTime) * 1000L / 200L, 1000L), 0L);
            int delta = Math.round((float) (from - to) * interpolator
                    .getInterpolation((float) temp / 1000F));
            currentScroll = from - delta;
            // An orientation value of 18 scrolls on the x axis, limited to half the width. Any
            // other value scrolls on y, limited to half the height.
            if (pullView.orientation == 18) {
                int halfWidth = Math.round((float) pullView.getWidth() / 2.0F);
                currentScroll = Math.min(halfWidth, Math.max(-halfWidth, currentScroll));
                pullView.scrollTo(currentScroll, 0);
            } else {
                // Example: height 801 gives halfHeight round(400.5) = 401. With from -600 and to 0
                // at temp 100, the curve gives about 0.0245, delta rounds to -15 and currentScroll
                // is -585, which is clamped to -401.
                int halfHeight = Math.round((float) pullView.getHeight() / 2.0F);
                currentScroll = Math.min(halfHeight, Math.max(-halfHeight, currentScroll));
                pullView.scrollTo(0, currentScroll);
            }
            // Clamping can keep currentScroll from ever equalling to. In that case this time check
            // is what ends the animation once 200 ms have passed.
            if (temp >= 1000L) {
                continueRunning = false;
            }
        }
        // Reposts until currentScroll equals `to`, the 200 ms have elapsed, or stop() is called.
        // A frame that is already posted still runs once more.
        if (continueRunning && to != currentScroll) {
            ViewCompat.postOnAnimation(pullView, this);
        } else if (listener != null) {
            ScrollStateHost host = listener;
        }
    }

    /**
     * Only clears the flag; nothing is removed from a queue.
     */
    public final void stop() {
        continueRunning = false;
    }
}
