/*
 * Handler-driven animation that scrolls PullScrollView's contentView from `from` to `to` over 300
 * ms with accelerate-decelerate easing. It reposts itself every 41 ms until the value equals `to`
 * or cancel is called. The first run only records the start time.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollPullRunnable
  implements Runnable
{
  final PullScrollView scrollView;
  private final Interpolator interpolator;
  private final int to;
  private final int from;
  private boolean running;
  private long startTime;
  private int currentValue;
  private final Handler handler;
  
  public SmoothScrollPullRunnable(PullScrollView scrollView, Handler handler, int from, int to)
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
      // Example: from 0 to 90 with 150 ms elapsed gives 500 and an easing value of 0.5. deltaY is
      // then round(-90 × 0.5) = -45, so the offset is 45.
      long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 300L, 1000L), 0L);
      
      int deltaY = Math.round((this.from - this.to) * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
      
      this.currentValue = (this.from - deltaY);
      // With no content view, the value still advances and the animation still ends on time;
      // nothing is moved.
      if (this.scrollView.contentView != null) {
        this.scrollView.contentView.scrollTo(0, this.currentValue);
      }
    }
    if ((this.running) && (this.to != this.currentValue)) {
      this.handler.postDelayed(this, 41L);
    }
  }
  
  /**
   * Clears the flag and removes the pending post, so no step runs after cancelling.
   */
  public void cancel()
  {
    this.running = false;
    this.handler.removeCallbacks(this);
  }
}
