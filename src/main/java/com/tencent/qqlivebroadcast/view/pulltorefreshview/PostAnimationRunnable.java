/*
 * Animates the scroll of a PullToRefreshBase from `from` to `to` over 200 ms with
 * accelerate-decelerate easing, stepping once per animation frame. When it stops, it calls the
 * optional ResetCallback. Each offset is clamped to half the view's width or height. The animation
 * ends when the value reaches `to`, when the time runs out, or after cancel.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.support.v4.view.ViewCompat;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import android.os.Handler;

final class PostAnimationRunnable
  implements Runnable
{
  private final Interpolator interpolator;
  private final int to;
  private final int from;
  private boolean running;
  private long startTime;
  private int currentValue;
  private final Handler handler;
  PullToRefreshBase base;
  /**
   * May be null. In that case the animation simply stops with no notification.
   */
  private ResetCallback callback;
  
  public PostAnimationRunnable(PullToRefreshBase pullToRefreshBase, Handler handler, int from, int to, ResetCallback callback)
  {
    this.base = pullToRefreshBase;
    this.running = true;
    this.startTime = -1L;
    this.currentValue = -1;
    this.handler = handler;
    this.from = from;
    this.to = to;
    this.interpolator = new AccelerateDecelerateInterpolator();
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    // The first frame only records the start time and leaves the view where it was.
    if (this.startTime == -1L)
    {
      this.startTime = System.currentTimeMillis();
    }
    else
    {
      // Example: from 0 to -200 with 50 ms elapsed gives 250, and an easing value of about 0.146.
      // deltaY is then round(200 × 0.146) = 29, so the offset is -29.
      long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 200L, 1000L), 0L);
      int deltaY = Math.round((this.from - this.to) * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
      this.currentValue = (this.from - deltaY);
      // With orientation 18 the offset is applied on the x axis and bounded by half the width.
      // Otherwise it is applied on y and bounded by half the height. Example: height 800 limits
      // the offset to ±400, so -500 becomes -400.
      if (this.base.orientation == 18)
      {
        int maxScrollValue = Math.round(this.base.getWidth() / 2.0F);
        this.currentValue = Math.min(maxScrollValue, Math.max(-maxScrollValue, this.currentValue));
        this.base.scrollTo(this.currentValue, 0);
      }
      else
      {
        int maxScrollValue = Math.round(this.base.getHeight() / 2.0F);
        this.currentValue = Math.min(maxScrollValue, Math.max(-maxScrollValue, this.currentValue));
        this.base.scrollTo(0, this.currentValue);
      }
      // Ends the animation on time even when clamping keeps currentValue from ever equalling `to`.
      if (normalizedTime >= 1000L) {
        this.running = false;
      }
    }
    // Reposts until `to` is reached, the 200 ms have elapsed, or cancel() is called. cancel()
    // does not remove the posted frame. The callback therefore still runs, on the next frame
    // after cancelling.
    if ((this.running) && (this.to != this.currentValue)) {
      ViewCompat.postOnAnimation(this.base, this);
    } else if (this.callback != null) {
      this.callback.onReset();
    }
  }
  
  public void cancel()
  {
    this.running = false;
  }
}
