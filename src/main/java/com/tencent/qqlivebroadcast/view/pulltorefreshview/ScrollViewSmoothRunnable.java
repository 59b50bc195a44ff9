/*
 * Handler-driven animation that moves PullToRefreshScrollView's inner content from `from` to `to`
 * over 200 ms through scrollContentTo, with accelerate-decelerate easing. The first run records
 * the start time. Each later run applies the eased offset and reposts itself 100 ms later until
 * the offset equals `to` or cancel runs. Example: from -120 to 0, the second run at about 100 ms
 * gives -60 and the third, at about 200 ms, gives 0 and stops.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollViewSmoothRunnable
  implements Runnable
{
  final PullToRefreshScrollView scrollView;
  private final Interpolator interpolator;
  private final int to;
  private final int from;
  private boolean running;
  private long startTime;
  private int currentValue;
  private final Handler handler;
  
  public ScrollViewSmoothRunnable(PullToRefreshScrollView scrollView, Handler handler, int from, int to)
  {
    this.scrollView = scrollView;
    this.running = true;
    this.startTime = -1L;
    this.currentValue = -1;
    this.handler = handler;
    this.from = from;
    this.to = to;
    this.interpolator = new AccelerateDecelerateInterpolator();
  }
  
  @Override
  public void run()
  {
    if (this.startTime == -1L)
    {
      this.startTime = System.currentTimeMillis();
    }
    else
    {
      // Elapsed time as thousandths of the 200 ms span, clamped to 0..1000. Once it reaches 1000
      // the easing returns 1, so the offset lands exactly on `to`.
      long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 200L, 1000L), 0L);
      
      int deltaY = Math.round((this.from - this.to) * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
      
      this.currentValue = (this.from - deltaY);
      this.scrollView.scrollContentTo(this.currentValue);
    }
    if ((this.running) && (this.to != this.currentValue)) {
      this.handler.postDelayed(this, 100L);
    }
  }
  
  /**
   * Removes the pending post as well, so smoothScrollTo can replace a running animation
   * immediately.
   */
  public void cancel()
  {
    this.running = false;
    this.handler.removeCallbacks(this);
  }
}
