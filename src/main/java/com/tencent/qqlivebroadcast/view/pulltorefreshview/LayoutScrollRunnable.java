/*
 * Handler-driven animation that moves a PullToRefreshLinearLayout's scroll offset from `from` to
 * `to` over 200 ms with accelerate-decelerate easing. The first run only records the start time.
 * Each later run sets the eased value through scrollToOffset and reposts itself 100 ms later until
 * the value equals `to` or cancel is called.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class LayoutScrollRunnable
  implements Runnable
{
  final PullToRefreshLinearLayout layout;
  private final Interpolator interpolator;
  private final int to;
  private final int from;
  private boolean running;
  private long startTime;
  private int currentValue;
  private final Handler handler;
  
  public LayoutScrollRunnable(PullToRefreshLinearLayout layout, Handler handler, int from, int to)
  {
    this.layout = layout;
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
      // Elapsed time as thousandths of the 200 ms span, clamped to 0..1000. Example: from 0 to
      // -100 with 100 ms elapsed gives 500 and an easing value of 0.5, so deltaY is 50 and the
      // offset is -50.
      long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 200L, 1000L), 0L);
      
      int deltaY = Math.round((this.from - this.to) * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
      
      this.currentValue = (this.from - deltaY);
      this.layout.scrollToOffset(this.currentValue);
    }
    if ((this.running) && (this.to != this.currentValue)) {
      this.handler.postDelayed(this, 100L);
    }
  }
  
  /**
   * Clears the flag and also removes any pending post, so no further step runs.
   */
  public void cancel()
  {
    this.running = false;
    this.handler.removeCallbacks(this);
  }
}
