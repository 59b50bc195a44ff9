/*
 * Animates a PullScrollView's content view from a starting scroll offset back to zero over about
 * 300 ms, reposting itself on the Handler every 41 ms until zero is reached or stop is called.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {

    private final Interpolator interpolator;

    private final int fromY;

    private final int toY;

    private long startTime = -1;

    private int lastScrollY = -1;

    private final Handler handler;

    private boolean continueRunning = true;

    final PullScrollView scrollView;

    public SmoothScrollRunnable(PullScrollView scrollView, Handler handler, int fromY) {
        this.scrollView = scrollView;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = 0;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public final void run() {
        // The first run only records the start time; lastScrollY is still -1, so the check below
        // reposts.
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        } else {
            // progress of the 300 ms animation, scaled to 0..1000
            long l = Math.max(Math
                    .min((System.currentTimeMillis() - this.startTime) * 1000L / 300L, 1000L), 0L);

            float distance = this.fromY - this.toY;
            // For fromY 200 at 150 ms, progress is 500, the interpolation of 0.5 gives 0.5, so the
            // view scrolls to 100.
            int i = Math.round(this.interpolator.getInterpolation(l / 1000.0F) * distance);

            this.lastScrollY = (this.fromY - i);

            if (this.scrollView.contentView != null) {
                this.scrollView.contentView.scrollTo(0, this.lastScrollY);
            }
        }

        // At full progress i equals fromY, so lastScrollY becomes 0 and reposting ends.
        if ((this.continueRunning) && (this.toY != this.lastScrollY)) {
            handler.postDelayed(this, 41L);
        }
    }

    public final void stop() {
        // The flag keeps a run that is already executing from reposting after its pending
        // callbacks are removed.
        this.continueRunning = false;
        this.handler.removeCallbacks(this);
    }
}
